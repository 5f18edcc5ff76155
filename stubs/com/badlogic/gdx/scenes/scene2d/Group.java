// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Group (also called scene2d.e): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Group extends b_2 {
    public final ArrayList<b_2> children = new ArrayList<b_2>();
    /** The projection its children are drawn with: the parent's times this group's transform. */
    final Matrix4 projection = new Matrix4();
    private final Matrix4 transform = new Matrix4();

    @Override
    public void a(float delta) {
        super.a(delta);
        for (b_2 child : children.toArray(new b_2[0])) child.a(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Matrix4 outer = b_3 != null ? b_3.projection : a_4.projection();
        float[] m = toParent(), t = transform.val;
        java.util.Arrays.fill(t, 0);
        t[0] = m[0];
        t[4] = m[1];
        t[1] = m[2];
        t[5] = m[3];
        t[12] = m[4];
        t[13] = m[5];
        t[10] = t[15] = 1;
        System.arraycopy(outer.val, 0, projection.val, 0, 16);
        projection.mul(transform);
        batch.setProjectionMatrix(projection);
        for (b_2 child : children.toArray(new b_2[0])) {
            if (child.g_3) child.a(batch, parentAlpha * alpha);
        }
        batch.setProjectionMatrix(outer);
    }

    /** addActor */
    public void b(b_2 actor) {
        if (actor.b_3 != null) actor.b_3.removeActor(actor);
        children.add(actor);
        actor.b_3 = this;
        actor.setStage(a_4);
    }

    boolean removeActor(b_2 actor) {
        if (!children.remove(actor)) return false;
        if (a_4 != null) a_4.unfocus(actor);
        actor.b_3 = null;
        actor.setStage(null);
        return true;
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (b_2 child : children) child.setStage(stage);
    }

    /** clearChildren */
    public void k() {
        for (b_2 child : children.toArray(new b_2[0])) removeActor(child);
    }

    @Override
    public void e() {
        super.e();
        k();
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && f_3 == i.b || !g_3) return null;
        Vector2 point = new Vector2();
        for (int k = children.size() - 1; k >= 0; k--) {
            b_2 child = children.get(k);
            point.x = x;
            point.y = y;
            child.parentToLocal(point);
            b_2 hit = child.hit(point.x, point.y, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }
}
