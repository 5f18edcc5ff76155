// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.RemoveAction: takes its action off the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RemoveAction extends Action {
    public Action action;

    @Override
    public boolean act(float delta) {
        target.removeAction(action);
        return true;
    }
}
