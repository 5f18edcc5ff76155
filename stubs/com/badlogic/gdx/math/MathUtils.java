// Stand-in for libGDX's com.badlogic.gdx.math.MathUtils: written from the project's calls.
package com.badlogic.gdx.math;

public final class MathUtils {
	public static boolean isZero(float v) {
		return Math.abs(v) <= 0.000001f;
	}
}
