// Stand-in for libGDX's com.badlogic.gdx.utils.Scaling: written from the project's calls.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

public enum Scaling {
	/**
	 * Only fit; libGDX has more modes.
	 */
	fit;

	/** The source size scaled to fit inside the target, keeping its aspect ratio. */
	public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		float scale = targetHeight / targetWidth > sourceHeight / sourceWidth ? targetWidth / sourceWidth : targetHeight / sourceHeight;
		return new Vector2(sourceWidth * scale, sourceHeight * scale);
	}
}
