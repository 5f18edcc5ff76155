// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.InputListener (obfuscated g), with the project's
// signatures: touchDown and keyDown without the event.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class g implements d {
    @Override
    public boolean handle(c e) {
        if (!(e instanceof f)) return false;
        f event = (f) e;
        if (event.type == f.KEY_DOWN) return c(event.keyCode);
        Vector2 point = new Vector2();
        point.x = event.stageX;
        point.y = event.stageY;
        event.listenerActor.stageToLocal(point);
        if (event.type == f.TOUCH_UP) {
            a(event, point.x, point.y, event.pointer, event.button);
            return true;
        }
        if (!a(point.x, point.y, event.pointer, event.button)) return false;
        event.stage.addTouchFocus(this, event.listenerActor, event.b, event.pointer, event.button);
        return true;
    }

    /** touchDown: true to get the touchUp. */
    public boolean a(float x, float y, int pointer, int button) {
        return false;
    }

    /** touchUp */
    public void a(f event, float x, float y, int pointer, int button) {
    }

    /** keyDown */
    public boolean c(int keycode) {
        return false;
    }
}
