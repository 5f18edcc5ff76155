// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.VisibleAction: sets the target's visibility to its visible.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class VisibleAction extends Action {
    public boolean visible;

    @Override
    public boolean act(float delta) {
        target.visible = visible;
        return true;
    }
}
