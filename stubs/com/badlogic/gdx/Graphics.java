// Stand-in for libGDX's com.badlogic.gdx.Graphics (the type of Gdx.graphics): written from the project's calls.
package com.badlogic.gdx;

public interface Graphics {
    int getWidth();

    int getHeight();

    int getBackBufferWidth();

    int getBackBufferHeight();

    /** Seconds since the previous frame */
    float getDeltaTime();
}
