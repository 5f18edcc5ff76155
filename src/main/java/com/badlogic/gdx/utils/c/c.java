package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * A viewport that covers the whole screen, with a world size equal to the screen size times {@link #i}.
 */
public final class c extends d {
	/**
	 * Multiplier from screen pixels to world units. With 1, a 1280x720 screen gives a 1280x720
	 * world.
	 */
	private float i = 1;

	public c (Camera camera) {
		this.a = camera;
	}

	public c () {
		this(new OrthographicCamera());
	}

	@Override
	public final void a (int screenWidth, int screenHeight) {
		a(0, 0, screenWidth, screenHeight);
		a(screenWidth * this.i, screenHeight * this.i);
		a();
	}
}
