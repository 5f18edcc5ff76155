// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.DelayAction (obfuscated a.d): waits, then runs its action if any.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class d extends Action {
    float duration, time;
    a_2 action;

    @Override
    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        return action == null || action.a(delta);
    }

    @Override
    public void setActor(b_2 actor) {
        if (action != null) action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void restart() {
        time = 0;
        if (action != null) action.restart();
    }

    @Override
    public void I_() {
        super.I_();
        action = null;
    }
}
