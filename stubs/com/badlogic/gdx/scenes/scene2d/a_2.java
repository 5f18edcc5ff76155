// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Action (obfuscated a_2): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayDeque;

public abstract class a_2 {
    /** actor */
    public b_2 a;
    /** target: the actor acted on; the actor itself unless set. */
    public b_2 target;
    /** The free list it came from, if obtained through Actions; it goes back there when taken off its actor. */
    public ArrayDeque<a_2> pool;

    /** act: true when done. */
    public abstract boolean a(float delta);

    /** getActor */
    public b_2 c() {
        return a;
    }

    public void setActor(b_2 actor) {
        a = actor;
        if (target == null) target = actor;
        if (actor == null && pool != null) {
            ArrayDeque<a_2> from = pool;
            I_();
            from.push(this);
        }
    }

    /** setTarget */
    public void b(b_2 actor) {
        target = actor;
    }

    /** Starts over, as when first added. */
    public void restart() {
    }

    /** reset, before reuse. */
    public void I_() {
        a = null;
        target = null;
        pool = null;
        restart();
    }
}
