// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.VisibleAction (obfuscated a.q): sets the target's visibility to d.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

public class q extends Action {
    public boolean d;

    @Override
    public boolean act(float delta) {
        target.g_3 = d;
        return true;
    }
}
