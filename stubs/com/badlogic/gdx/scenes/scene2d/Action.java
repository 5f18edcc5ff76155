// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Action: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayDeque;

public abstract class Action {
    public Actor actor;
    /** The actor acted on; the actor itself unless set. */
    public Actor target;
    /** The free list it came from, if obtained through Actions; it goes back there when taken off its actor. */
    public ArrayDeque<Action> pool;

    /** True when done. */
    public abstract boolean act(float delta);

    public Actor getActor() {
        return actor;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
        if (target == null) target = actor;
        if (actor == null && pool != null) {
            ArrayDeque<Action> from = pool;
            reset();
            from.push(this);
        }
    }

    public void setTarget(Actor actor) {
        target = actor;
    }

    /** Starts over, as when first added. */
    public void restart() {
    }

    /** Before reuse. */
    public void reset() {
        actor = null;
        target = null;
        pool = null;
        restart();
    }
}
