// Stand-in for libGDX's OrthographicCamera (obfuscated graphics.j): written from the project's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;

public class j extends Camera {
    /** setToOrtho(true): y-down, the size of the screen, centred on it. */
    public void b() {
        j = Gdx.graphics.getWidth();
        k = Gdx.graphics.getHeight();
        a.a(j / 2, k / 2, 0);
        a();
    }
}
