// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Group: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class Group extends Actor {
    public final ArrayList<Actor> children = new ArrayList<Actor>();
    /** The projection its children are drawn with: the parent's times this group's transform. */
    final Matrix4 projection = new Matrix4();
    private final Matrix4 transform = new Matrix4();

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor child : children.toArray(new Actor[0])) child.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Matrix4 outer = parent != null ? parent.projection : stage.projection();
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
        // libGDX sets a group's transform on the batch's transform matrix; this stub folds it into
        // the projection matrix.
        batch.setProjectionMatrix(projection);
        for (Actor child : children.toArray(new Actor[0])) {
            if (child.visible) child.draw(batch, parentAlpha * alpha);
        }
        batch.setProjectionMatrix(outer);
    }

    public void addActor(Actor actor) {
        // libGDX leaves an actor that is already a child in place and moves one from another
        // parent without unfocusing it; this stub unfocuses it and re-adds it at the end.
        if (actor.parent != null) actor.parent.removeActor(actor);
        children.add(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    boolean removeActor(Actor actor) {
        if (!children.remove(actor)) return false;
        if (stage != null) stage.unfocus(actor);
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (Actor child : children) child.setStage(stage);
    }

    public void clearChildren() {
        for (Actor child : children.toArray(new Actor[0])) removeActor(child);
    }

    @Override
    public void clear() {
        super.clear();
        clearChildren();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == Touchable.disabled || !visible) return null;
        Vector2 point = new Vector2();
        for (int k = children.size() - 1; k >= 0; k--) {
            Actor child = children.get(k);
            point.x = x;
            point.y = y;
            child.parentToLocal(point);
            Actor hit = child.hit(point.x, point.y, touchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, touchable);
    }
}
