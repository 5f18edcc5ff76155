// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.ClickListener: a click is a touchDown
// and a touchUp over the same actor.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    private boolean pressed;

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Accepts any button, even while pressed, unlike libGDX.
        return pressed = true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (!pressed) return;
        pressed = false;
        if (event.listenerActor.hit(x, y, true) != null) clicked(event);
    }

    public void clicked(InputEvent event) {
    }
}
