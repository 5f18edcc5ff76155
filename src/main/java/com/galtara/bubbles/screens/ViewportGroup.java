package com.galtara.bubbles.screens;

import com.badlogic.gdx.math.Matrix4;

/**
 * Group whose position and scale follow a transform given by the subclass, so child actors stay in
 * view units.
 */
public abstract class ViewportGroup extends com.badlogic.gdx.scenes.scene2d.e {

	public abstract Matrix4 getTransform();
	
	private com.badlogic.gdx.math.m position = new com.badlogic.gdx.math.m();
	
	public ViewportGroup() { super(); }
	
	// position and scale follow the translation and basis vectors of the transform
	@Override
	public final void a(float delta) {
		// Read once per act; getTransform is recomputed from the current window size.
		Matrix4 matrix = getTransform();
		
		position.a = matrix.b[Matrix4.M03];
		position.b = matrix.b[Matrix4.M13];
		position.c = matrix.b[Matrix4.M23];
		
		// When the off-diagonal terms are zero the scale is just the diagonal value; otherwise it
		// is the length of the basis vector, e.g. (3,4,0) gives 5.
		float scaleX = com.badlogic.gdx.math.f.f(matrix.b[Matrix4.M01]) && com.badlogic.gdx.math.f.f(matrix.b[Matrix4.M02]) ? Math.abs(matrix.b[Matrix4.M00]) : 
			(float) Math.sqrt(  matrix.b[Matrix4.M00] * matrix.b[Matrix4.M00] +
								matrix.b[Matrix4.M01] * matrix.b[Matrix4.M01] +
								matrix.b[Matrix4.M02] * matrix.b[Matrix4.M02]);
		float scaleY = com.badlogic.gdx.math.f.f(matrix.b[Matrix4.M10]) && com.badlogic.gdx.math.f.f(matrix.b[Matrix4.M12]) ? Math.abs(matrix.b[Matrix4.M11]) : 
			(float) Math.sqrt(  matrix.b[Matrix4.M10] * matrix.b[Matrix4.M10] + 
								matrix.b[Matrix4.M11] * matrix.b[Matrix4.M11] + 
								matrix.b[Matrix4.M12] * matrix.b[Matrix4.M12]);
		
		d(scaleX, scaleY);
		a(position.a, position.b);
		
		super.a(delta);
	}
	
}
