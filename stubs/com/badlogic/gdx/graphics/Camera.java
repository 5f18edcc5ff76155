// Stand-in for libGDX's com.badlogic.gdx.graphics.Camera (position a, viewport size j/k, update a()): written from the project's calls.
package com.badlogic.gdx.graphics;

public abstract class Camera {
    public final com.badlogic.gdx.math.m a = new com.badlogic.gdx.math.m();
    public float j, k;

    /** update: nothing reads camera matrices here (the screens set the batch's projection themselves). */
    public void a() {}
}
