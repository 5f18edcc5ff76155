// Stand-in for libGDX's com.badlogic.gdx.math.Rectangle under its obfuscated name k (Rectangle extends it; x/y/width/height are c/d/e/f): written from the project's calls.
package com.badlogic.gdx.math;

public class k {
	public float c, d, e, f;

	public k() {
	}

	/** The project's three-argument form: x is 0. */
	public k(float y, float width, float height) {
		a(0, y, width, height);
	}

	public k a(float x, float y, float width, float height) {
		c = x;
		d = y;
		e = width;
		f = height;
		return this;
	}
}
