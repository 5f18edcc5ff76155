// Stand-in for libGDX's com.badlogic.gdx.math.MathUtils under its obfuscated name f: written from the project's calls.
package com.badlogic.gdx.math;

public final class f {
	/** isZero */
	public static boolean f(float v) {
		return Math.abs(v) <= 0.000001f;
	}
}
