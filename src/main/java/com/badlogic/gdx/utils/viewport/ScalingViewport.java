/*
 * Sizes the viewport's screen area by passing world and screen sizes to a Scaling, rounds the
 * result to whole pixels and centers it on the screen; update redoes this on each resize and then
 * calls apply.
 */
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * A viewport whose screen area is sized by a {@link Scaling} and centered on the screen.
 */
public class ScalingViewport extends Viewport {
	private Scaling scaling;

	public ScalingViewport (Scaling scaling, float worldWidth, float worldHeight) {
		this(scaling, worldWidth, worldHeight, new OrthographicCamera());
	}

	public ScalingViewport (Scaling scaling, float worldWidth, float worldHeight, Camera camera) {
		this.scaling = scaling;
		setWorldSize(worldWidth, worldHeight);
		// The camera is stored after setWorldSize, so the world size is already in place before it
		// is used.
		this.camera = camera;
	}

	@Override
	public final void update (int screenWidth, int screenHeight) {
		Vector2 scaled = this.scaling.apply(worldWidth, worldHeight, screenWidth, screenHeight);

		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		apply();
	}
}
