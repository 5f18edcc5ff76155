// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.ParallelAction (obfuscated a.h): runs its actions
// together until all are done.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b_2;

import java.util.ArrayList;

public class h extends Action {
    final ArrayList<a_2> actions = new ArrayList<a_2>();

    /** addAction */
    public void a(a_2 action) {
        actions.add(action);
        if (a != null) action.setActor(a);
    }

    @Override
    public boolean act(float delta) {
        boolean done = true;
        for (int k = 0; k < actions.size(); k++) {
            if (!actions.get(k).a(delta)) done = false;
            if (a == null) return true;
        }
        return done;
    }

    @Override
    public void setActor(b_2 actor) {
        for (a_2 action : actions) action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void restart() {
        for (a_2 action : actions) action.restart();
    }

    @Override
    public void I_() {
        super.I_();
        actions.clear();
    }
}
