// Stand-in for libGDX's com.badlogic.gdx.Graphics (the type of Gdx.graphics, Gdx.b, g.b): written from the project's calls.
package com.badlogic.gdx;

public interface Graphics {
    /** getWidth() */
    int b();

    /** getHeight() */
    int c();

    /** getBackBufferWidth() */
    int d();

    /** getBackBufferHeight() */
    int e();

    /** getDeltaTime(): seconds since the previous frame */
    float f();
}
