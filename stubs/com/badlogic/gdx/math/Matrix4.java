// Stand-in for libGDX's com.badlogic.gdx.math.Matrix4: written from the project's calls. val is the column-major float[16].
package com.badlogic.gdx.math;

public class Matrix4 {
	public static final int M00 = 0, M01 = 4, M02 = 8, M03 = 12, M10 = 1, M11 = 5, M12 = 9, M13 = 13, M23 = 14;
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	/** An orthographic 2D projection of (0, 0, width, height), z from 0 to 1. */
	public Matrix4 setToOrtho2D(float width, float height) {
		idt();
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -2;
		val[12] = val[13] = val[14] = -1;
		return this;
	}

	/** This times a translation. */
	public Matrix4 translate(float x, float y, float z) {
		Matrix4 t = new Matrix4();
		t.val[12] = x;
		t.val[13] = y;
		t.val[14] = z;
		return mul(t);
	}

	/** This times a scaling. */
	public Matrix4 scale(float x, float y, float z) {
		Matrix4 s = new Matrix4();
		s.val[0] = x;
		s.val[5] = y;
		s.val[10] = z;
		return mul(s);
	}

	/** This = this times m. */
	public Matrix4 mul(Matrix4 m) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int i = 0; i < 4; i++)
					r[col * 4 + row] += val[i * 4 + row] * m.val[col * 4 + i];
		System.arraycopy(r, 0, val, 0, 16);
		return this;
	}
}
