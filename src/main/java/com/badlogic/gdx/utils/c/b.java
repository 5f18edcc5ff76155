package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * A viewport whose screen area is sized by a {@link Scaling} and centered on the screen.
 */
public class b extends d {
	private Scaling i;

	public b (Scaling scaling, float worldWidth, float worldHeight) {
		this(scaling, worldWidth, worldHeight, new OrthographicCamera());
	}

	public b (Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
		this.i = scaling;
		a(worldWidth, worldHeight);
		this.a = camera;
	}

	@Override
	public final void a (int screenWidth, int screenHeight) {
		Vector2 scaled = this.i.a(b, c, screenWidth, screenHeight);

		// Sizes are rounded to whole pixels so the centering offsets are integers. For example, a
		// 1000 pixel screen with an 801 pixel viewport gets an offset of 99.
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		a((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		// Applies the new bounds and world size; without it the resize has no visible effect.
		a();
	}
}
