// Stand-in for libGDX's com.badlogic.gdx.math.Vector3: written from the project's calls.
package com.badlogic.gdx.math;

public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
