// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.AddAction: adds its action to the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class AddAction extends Action {
    public Action action;

    @Override
    public boolean act(float delta) {
        target.addAction(action);
        return true;
    }
}
