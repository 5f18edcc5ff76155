// Stand-in for libGDX's com.badlogic.gdx.graphics.OrthographicCamera: written from the project's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

public class OrthographicCamera extends Camera {
    /** Y-down, the size of the screen, centred on it. */
    public void setToOrtho() {
        viewportWidth = Gdx.graphics.getWidth();
        viewportHeight = Gdx.graphics.getHeight();
        position.set(viewportWidth / 2, viewportHeight / 2, 0);
        update();
    }
}
