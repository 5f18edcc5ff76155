// Stand-in for libGDX's com.badlogic.gdx.math.Rectangle: written from the project's calls.
package com.badlogic.gdx.math;

public class Rectangle {
	public float x, y, width, height;

	public Rectangle set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}
}
