// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.ClickListener (obfuscated b.b): a click is a touchDown
// and a touchUp over the same actor; the project overrides clicked as a(InputEvent).
package com.badlogic.gdx.scenes.scene2d.b;

import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;

public class b extends g {
    private boolean pressed;

    @Override
    public boolean a(float x, float y, int pointer, int button) {
        return pressed = true;
    }

    @Override
    public void a(f event, float x, float y, int pointer, int button) {
        if (!pressed) return;
        pressed = false;
        if (event.listenerActor.hit(x, y, true) != null) a(event);
    }

    /** clicked */
    public void a(f event) {
    }
}
