// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.InputEvent: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends Event {
    /**
     * libGDX has more types, touchDragged and keyUp among them.
     */
    static final int TOUCH_DOWN = 0, TOUCH_UP = 1, KEY_DOWN = 2;
    int type;
    float stageX, stageY;
    int pointer, button, keyCode;
}
