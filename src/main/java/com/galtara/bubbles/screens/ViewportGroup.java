/*
 * A group whose position and scale come from the matrix returned by getTransform, re-read at the
 * start of every act before its children act. Subclasses supply the matrix, and the group extracts
 * its translation and per-axis scale, so children placed in design coordinates follow that
 * mapping.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.Matrix4;

public abstract class ViewportGroup extends Group {

	/**
	 * Called once per act, so implementations can rebuild the matrix each time from current window
	 * sizes.
	 */
	public abstract Matrix4 getTransform();
	
	private Vector3 position = new Vector3();
	
	public ViewportGroup() { super(); }
	
	// position and scale follow the translation and basis vectors of the transform
	@Override
	public final void act(float delta) {
		// Because act is final, this update runs for every subclass, always with a freshly fetched
		// matrix.
		Matrix4 matrix = getTransform();
		
		// These entries form the translation column of a libGDX Matrix4.
		position.x = matrix.val[Matrix4.M03];
		position.y = matrix.val[Matrix4.M13];
		position.z = matrix.val[Matrix4.M23];
		
		// With the row's other entries at zero, the scale is the magnitude of the diagonal, so -2
		// gives 2; otherwise it is the row's length, so a 90-degree turn with M00 = 0 and M01 = -1
		// still gives 1.
		float scaleX = MathUtils.isZero(matrix.val[Matrix4.M01]) && MathUtils.isZero(matrix.val[Matrix4.M02]) ? Math.abs(matrix.val[Matrix4.M00]) : 
			(float) Math.sqrt(  matrix.val[Matrix4.M00] * matrix.val[Matrix4.M00] +
								matrix.val[Matrix4.M01] * matrix.val[Matrix4.M01] +
								matrix.val[Matrix4.M02] * matrix.val[Matrix4.M02]);
		float scaleY = MathUtils.isZero(matrix.val[Matrix4.M10]) && MathUtils.isZero(matrix.val[Matrix4.M12]) ? Math.abs(matrix.val[Matrix4.M11]) : 
			(float) Math.sqrt(  matrix.val[Matrix4.M10] * matrix.val[Matrix4.M10] + 
								matrix.val[Matrix4.M11] * matrix.val[Matrix4.M11] + 
								matrix.val[Matrix4.M12] * matrix.val[Matrix4.M12]);
		
		// Only scale and position are applied to the group; any rotation in the matrix is not.
		setScale(scaleX, scaleY);
		setPosition(position.x, position.y);
		
		super.act(delta);
	}
	
}
