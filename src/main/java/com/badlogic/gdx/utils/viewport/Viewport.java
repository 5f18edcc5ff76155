package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Holds a {@link Camera} together with a world size and the screen bounds it is drawn to.
 */
public abstract class Viewport {
	/**
	 * Must be set before apply(), which dereferences it.
	 */
	public Camera camera;
	public float worldWidth, worldHeight;
	public int screenX, screenY, screenWidth, screenHeight;
	public final Vector3 tmp = new Vector3();

	/**
	 * Sets the GL viewport to the screen bounds and updates the camera to the world size.
	 */
	public final void apply () {
		// Works on copies, so the stored bounds stay in logical screen pixels.
		int x = screenX;
		int y = screenY;
		int width = screenWidth;
		int height = screenHeight;
		// When the two size pairs reported by Gdx.graphics differ, the bounds are converted with
		// HdpiUtils before they reach glViewport.
		if (Gdx.graphics.getWidth() != Gdx.graphics.getBackBufferWidth()
			|| Gdx.graphics.getHeight() != Gdx.graphics.getBackBufferHeight()) {
			x = HdpiUtils.toBackBufferX(x);
			y = HdpiUtils.toBackBufferY(y);
			width = HdpiUtils.toBackBufferX(width);
			height = HdpiUtils.toBackBufferY(height);
		}
		// glViewport expects back-buffer pixels, hence the conversion above.
		Gdx.gl.glViewport(x, y, width, height);
		// The camera shows exactly the world size, whatever the pixel size on screen.
		camera.viewportWidth = worldWidth;
		camera.viewportHeight = worldHeight;
		// Set to half the world size, for example (240, 400) for a 480x800 world.
		camera.position.set(worldWidth / 2, worldHeight / 2, 0);
		// Recomputes the camera matrices; without it they keep the old size and position.
		camera.update();
	}

	/**
	 * By default the stored world size and screen bounds are reapplied unchanged. Subclasses
	 * recompute both before calling apply().
	 */
	public void update (int screenWidth, int screenHeight) {
		apply();
	}

	/**
	 * Uses the stored bounds, so it follows the last setScreenBounds even if apply() has not run.
	 */
	public final void calculateScissors (Matrix4 matrix, Rectangle oldProjection, Rectangle oldTransform) {
		ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, matrix, oldProjection, oldTransform);
	}

	/**
	 * Only stores the size; it takes effect on the next apply().
	 */
	public final void setWorldSize (float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}

	/**
	 * Bounds are only stored here, in screen pixels. Nothing reaches GL until apply() runs.
	 */
	public final void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
}
