// Stand-in for libGDX's com.badlogic.gdx.math.Rectangle (also called math.k, which holds x/y/width/height as c/d/e/f): written from the project's calls.
package com.badlogic.gdx.math;

public class Rectangle extends k {
	public Rectangle set(float x, float y, float width, float height) {
		a(x, y, width, height);
		return this;
	}
}
