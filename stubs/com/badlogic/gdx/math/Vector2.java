// Stand-in for libGDX's com.badlogic.gdx.math.Vector2 (also called math.l, which holds x/y as d/e): written from the project's calls.
package com.badlogic.gdx.math;

public class Vector2 extends l {
	public Vector2() {
	}

	public Vector2(float x, float y) {
		super(x, y);
	}

	public Vector2 set(float x, float y) {
		a(x, y);
		return this;
	}

	/** setAngle: keeps the length, points at the given degrees. */
	public Vector2 b(float degrees) {
		a((float) Math.sqrt(d * d + e * e), 0).c(degrees);
		return this;
	}
}
