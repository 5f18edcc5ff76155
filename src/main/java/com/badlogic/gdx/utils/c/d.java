package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Holds a {@link Camera} together with a world size and the screen bounds it is drawn to.
 */
public abstract class d {
	public Camera a;
	public float b, c;
	public int d, e, f, g_3;
	public final Vector3 h = new Vector3();

	/**
	 * Sets the GL viewport to the screen bounds and updates the camera to the world size.
	 */
	public final void a () {
		int x = d;
		int y = e;
		int width = f;
		int height = g_3;
		// When the two size pairs reported by Gdx.b differ, the bounds are converted with
		// glutils.g before they reach glViewport.
		if (Gdx.graphics.getWidth() != Gdx.graphics.getBackBufferWidth()
			|| Gdx.graphics.getHeight() != Gdx.graphics.getBackBufferHeight()) {
			x = HdpiUtils.toBackBufferX(x);
			y = HdpiUtils.toBackBufferY(y);
			width = HdpiUtils.toBackBufferX(width);
			height = HdpiUtils.toBackBufferY(height);
		}
		Gdx.gl.glViewport(x, y, width, height);
		a.viewportWidth = b;
		a.viewportHeight = c;
		// Set to half the world size, for example (240, 400) for a 480x800 world.
		a.position.set(b / 2, c / 2, 0);
		a.update();
	}

	/**
	 * By default the stored world size and screen bounds are reapplied unchanged. Subclasses
	 * recompute both before calling a().
	 */
	public void a (int screenWidth, int screenHeight) {
		a();
	}

	public final void a (Matrix4 matrix, Rectangle oldProjection, Rectangle oldTransform) {
		ScissorStack.calculateScissors(a, d, e, f, g_3, matrix, oldProjection, oldTransform);
	}

	public final void a (float worldWidth, float worldHeight) {
		this.b = worldWidth;
		this.c = worldHeight;
	}

	/**
	 * Bounds are only stored here, in screen pixels. Nothing reaches GL until a() runs.
	 */
	public final void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		this.d = screenX;
		this.e = screenY;
		this.f = screenWidth;
		this.g_3 = screenHeight;
	}
}
