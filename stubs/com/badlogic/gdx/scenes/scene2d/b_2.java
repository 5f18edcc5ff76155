// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Actor (obfuscated b_2): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class b_2 {
    public Stage a_4;
    public Group b_3;
    public final com.badlogic.gdx.utils.a_2<d> c_3 = new com.badlogic.gdx.utils.a_2<d>();
    public String e_3;
    public i f_3 = i.a;
    public boolean g_3 = true;
    public float i_3, j_3, k_3, l, m_2, n;
    public float scaleX = 1, scaleY = 1, rotation;
    public float red = 1, green = 1, blue = 1, alpha = 1;
    public Object s;
    final ArrayList<a_2> actions = new ArrayList<a_2>();

    /** act: runs the actions still on it; one that reports done is taken off (and goes back to its pool). */
    public void a(float delta) {
        for (a_2 action : actions.toArray(new a_2[0])) {
            if (actions.contains(action) && action.a(delta) && actions.remove(action)) action.setActor(null);
        }
    }

    /** draw, the name the framework calls; by default it hands over to draw(...). */
    public void a(Batch batch, float parentAlpha) {
        draw(batch, parentAlpha);
    }

    public void draw(Batch batch, float parentAlpha) {
    }

    public boolean a(d listener) {
        c_3.add(listener);
        return true;
    }

    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(a_2 action) {
        if (actions.remove(action)) action.setActor(null);
    }

    /** clearActions */
    public void c() {
        for (a_2 action : actions.toArray(new a_2[0])) removeAction(action);
    }

    /** clearListeners */
    public void d() {
        c_3.clear();
    }

    /** clear */
    public void e() {
        c();
        d();
    }

    /** remove */
    public boolean b() {
        return b_3 != null && b_3.removeActor(this);
    }

    public void a(float x, float y) {
        i_3 = x;
        j_3 = y;
    }

    public void b(float width, float height) {
        k_3 = width;
        l = height;
    }

    public void a(float x, float y, float width, float height) {
        a(x, y);
        b(width, height);
    }

    public void b(float width) {
        b(width, l);
    }

    public void c(float height) {
        b(k_3, height);
    }

    public float f() {
        return k_3;
    }

    public float g() {
        return l;
    }

    public void c(float originX, float originY) {
        m_2 = originX;
        n = originY;
    }

    public void d(float scale) {
        d(scale, scale);
    }

    public void d(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public void e(float degrees) {
        rotation = degrees;
    }

    /** setColor */
    public void b(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    void setStage(Stage stage) {
        a_4 = stage;
    }

    /** This actor's transform into its parent: {m00, m01, m10, m11, tx, ty}. */
    float[] toParent() {
        float cos = (float) Math.cos(Math.toRadians(rotation)), sin = (float) Math.sin(Math.toRadians(rotation));
        float m00 = cos * scaleX, m01 = -sin * scaleY, m10 = sin * scaleX, m11 = cos * scaleY;
        return new float[] {m00, m01, m10, m11,
            i_3 + m_2 - m00 * m_2 - m01 * n, j_3 + n - m10 * m_2 - m11 * n};
    }

    /** Turns a point in the parent's coordinates into this actor's. */
    void parentToLocal(Vector2 point) {
        float[] m = toParent();
        float x = point.x - m[4], y = point.y - m[5], det = m[0] * m[3] - m[1] * m[2];
        point.x = (m[3] * x - m[1] * y) / det;
        point.y = (m[0] * y - m[2] * x) / det;
    }

    void stageToLocal(Vector2 point) {
        if (b_3 != null) b_3.stageToLocal(point);
        parentToLocal(point);
    }

    /** screenToLocalCoordinates */
    public Vector2 a(Vector2 screen) {
        if (a_4 == null) return screen;
        a_4.screenToStage(screen);
        stageToLocal(screen);
        return screen;
    }

    /** The actor under a local point: this one if the point is inside and it takes touches. */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && f_3 != i.a || !g_3) return null;
        return x >= 0 && x < k_3 && y >= 0 && y < l ? this : null;
    }

    boolean isAscendantOf(b_2 actor) {
        for (; actor != null; actor = actor.b_3) if (actor == this) return true;
        return false;
    }

    /** Delivers the event to this actor's listeners, then to its parents'; true when one handled it. */
    boolean fire(c event) {
        event.stage = a_4;
        for (b_2 actor = this; actor != null; actor = actor.b_3) {
            event.listenerActor = actor;
            d[] listeners = new d[actor.c_3.size];
            for (int k = 0; k < listeners.length; k++) listeners[k] = actor.c_3.get(k);
            for (d listener : listeners) if (listener.handle(event)) event.handled = true;
        }
        return event.handled;
    }
}
