// Stand-in for libGDX's com.badlogic.gdx.math.Vector2 under its obfuscated name l (Vector2 extends it): written from the project's calls.
package com.badlogic.gdx.math;

public class l {
	public float d, e;

	public l() {
	}

	public l(float x, float y) {
		d = x;
		e = y;
	}

	public l a() {
		return new l(d, e);
	}

	public l a(float x, float y) {
		d = x;
		e = y;
		return this;
	}

	public l a(float s) {
		d *= s;
		e *= s;
		return this;
	}

	public float a(l v) {
		return d * v.d + e * v.e;
	}

	public l b() {
		float len = (float) Math.sqrt(d * d + e * e);
		return len == 0 ? this : a(1 / len);
	}

	/** Angle in degrees from the x axis, 0 to 360. */
	public float c() {
		float deg = (float) Math.toDegrees(Math.atan2(e, d));
		return deg < 0 ? deg + 360 : deg;
	}

	/** Rotates by the given degrees, counter-clockwise. */
	public l c(float degrees) {
		double r = Math.toRadians(degrees), cos = Math.cos(r), sin = Math.sin(r);
		return a((float) (d * cos - e * sin), (float) (d * sin + e * cos));
	}
}
