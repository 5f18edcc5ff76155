// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.InputListener, with the project's
// signatures: touchDown and keyDown without the event.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
    @Override
    public boolean handle(Event e) {
        if (!(e instanceof InputEvent)) return false;
        InputEvent event = (InputEvent) e;
        // libGDX also routes drag, move, scroll, enter, exit, key up and key typed events; here
        // any other type counts as a touch down.
        if (event.type == InputEvent.KEY_DOWN) return keyDown(event.keyCode);
        Vector2 point = new Vector2();
        point.x = event.stageX;
        point.y = event.stageY;
        event.listenerActor.stageToLocal(point);
        if (event.type == InputEvent.TOUCH_UP) {
            touchUp(event, point.x, point.y, event.pointer, event.button);
            return true;
        }
        if (!touchDown(point.x, point.y, event.pointer, event.button)) return false;
        event.stage.addTouchFocus(this, event.listenerActor, event.targetActor, event.pointer, event.button);
        return true;
    }

    /** True to get the touchUp. */
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public boolean keyDown(int keycode) {
        return false;
    }
}
