// Stand-in for libGDX's com.badlogic.gdx.graphics.Camera: written from the project's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

public abstract class Camera {
    public final Vector3 position = new Vector3();
    public float viewportWidth, viewportHeight;

    /** Nothing reads camera matrices here (the screens set the batch's projection themselves). */
    public void update() {}
}
