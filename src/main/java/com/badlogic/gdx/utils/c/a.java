package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.utils.Scaling;

/**
 * A {@link b} that uses {@link Scaling#fit}.
 */
public final class a extends b {
	/**
	 * The camera defaults to a new j through the superclass constructor.
	 */
	public a (float worldWidth, float worldHeight) {
		super(Scaling.fit, worldWidth, worldHeight);
	}
}
