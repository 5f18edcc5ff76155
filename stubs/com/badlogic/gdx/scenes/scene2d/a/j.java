// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.RemoveAction (obfuscated a.j): takes action d off the target.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;

public class j extends Action {
    public a_2 d;

    @Override
    public boolean act(float delta) {
        target.removeAction(d);
        return true;
    }
}
