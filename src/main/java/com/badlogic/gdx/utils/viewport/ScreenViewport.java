package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A viewport that covers the whole screen, with a world size equal to the screen size times {@link #unitsPerPixel}.
 */
public final class ScreenViewport extends Viewport {
	/**
	 * Multiplier from screen pixels to world units. With 1, a 1280x720 screen gives a 1280x720
	 * world.
	 */
	private float unitsPerPixel = 1;

	/**
	 * The world size stays zero until the first update.
	 */
	public ScreenViewport (Camera camera) {
		this.camera = camera;
	}

	public ScreenViewport () {
		this(new OrthographicCamera());
	}

	@Override
	public final void update (int screenWidth, int screenHeight) {
		// The whole screen is used, so there are no bars and the origin is 0, 0.
		setScreenBounds(0, 0, screenWidth, screenHeight);
		setWorldSize(screenWidth * this.unitsPerPixel, screenHeight * this.unitsPerPixel);
		// Must follow both setters, since it reads the new bounds and world size.
		apply();
	}
}
