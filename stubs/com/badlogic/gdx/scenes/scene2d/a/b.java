// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.AddAction (obfuscated a.b): adds action d to the target.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;

public class b extends Action {
    public a_2 d;

    @Override
    public boolean act(float delta) {
        target.a(d);
        return true;
    }
}
