// Stand-in for libGDX's com.badlogic.gdx.graphics.Camera: written from the project's calls.
package com.badlogic.gdx.graphics;

public abstract class Camera {
    public final com.badlogic.gdx.math.m position = new com.badlogic.gdx.math.m();
    public float viewportWidth, viewportHeight;

    /** Nothing reads camera matrices here (the screens set the batch's projection themselves). */
    public void update() {}
}
