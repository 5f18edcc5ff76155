// Stand-in for libGDX's com.badlogic.gdx.math.Vector2: written from the project's calls.
package com.badlogic.gdx.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 cpy() {
		return new Vector2(x, y);
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 scl(float s) {
		x *= s;
		y *= s;
		return this;
	}

	public float dot(Vector2 v) {
		return x * v.x + y * v.y;
	}

	public Vector2 nor() {
		float len = (float) Math.sqrt(x * x + y * y);
		return len == 0 ? this : scl(1 / len);
	}

	/** Angle in degrees from the x axis, 0 to 360. */
	public float angle() {
		float deg = (float) Math.toDegrees(Math.atan2(y, x));
		return deg < 0 ? deg + 360 : deg;
	}

	/** Rotates by the given degrees, counter-clockwise. */
	public Vector2 rotate(float degrees) {
		double r = Math.toRadians(degrees), cos = Math.cos(r), sin = Math.sin(r);
		return set((float) (x * cos - y * sin), (float) (x * sin + y * cos));
	}

	/** Keeps the length, points at the given degrees. */
	public Vector2 setAngle(float degrees) {
		set((float) Math.sqrt(x * x + y * y), 0).rotate(degrees);
		return this;
	}
}
