// Stand-in for libGDX's com.badlogic.gdx.math.Vector3 under its obfuscated name m: written from the project's calls.
package com.badlogic.gdx.math;

public class m {
	public float a, b, c;

	public m a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}
