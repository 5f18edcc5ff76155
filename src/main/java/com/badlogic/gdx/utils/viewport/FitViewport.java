package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.utils.Scaling;

/**
 * A {@link ScalingViewport} that uses {@link Scaling#fit}.
 */
public final class FitViewport extends ScalingViewport {
	/**
	 * The camera defaults to a new OrthographicCamera through the superclass constructor.
	 */
	public FitViewport (float worldWidth, float worldHeight) {
		// Fit keeps the world aspect ratio, so screen space the world does not fill is left as
		// bars.
		super(Scaling.fit, worldWidth, worldHeight);
	}
}
