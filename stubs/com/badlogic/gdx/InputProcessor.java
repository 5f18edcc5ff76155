// Stand-in for libGDX's com.badlogic.gdx.InputProcessor: what Input hands touch and key events to (Stage implements it).
package com.badlogic.gdx;

public interface InputProcessor {
    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    /** x and y in pixels, y from the top of the screen. */
    boolean touchDown(int x, int y, int pointer, int button);

    boolean touchUp(int x, int y, int pointer, int button);

    boolean touchDragged(int x, int y, int pointer);
}
