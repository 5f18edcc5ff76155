// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.DelayAction: waits, then runs its action if any.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DelayAction extends Action {
    /**
     * These are package-private, and the stub lacks libGDX's public duration and time setters and
     * its finish().
     */
    float duration, time;
    Action action;

    @Override
    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        return action == null || action.act(delta);
    }

    @Override
    public void setActor(Actor actor) {
        if (action != null) action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void restart() {
        time = 0;
        if (action != null) action.restart();
    }

    @Override
    public void reset() {
        super.reset();
        action = null;
    }
}
