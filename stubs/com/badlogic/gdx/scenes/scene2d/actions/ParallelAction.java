// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.ParallelAction: runs its actions
// together until all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class ParallelAction extends Action {
    final ArrayList<Action> actions = new ArrayList<Action>();

    public void addAction(Action action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        // libGDX stops acting children once all have finished; this stub acts them every call.
        boolean done = true;
        for (int k = 0; k < actions.size(); k++) {
            if (!actions.get(k).act(delta)) done = false;
            if (actor == null) return true;
        }
        return done;
    }

    @Override
    public void setActor(Actor actor) {
        for (Action action : actions) action.setActor(actor);
        super.setActor(actor);
    }

    @Override
    public void restart() {
        for (Action action : actions) action.restart();
    }

    @Override
    public void reset() {
        super.reset();
        actions.clear();
    }
}
