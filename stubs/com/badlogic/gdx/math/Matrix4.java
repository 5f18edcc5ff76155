// Stand-in for libGDX's com.badlogic.gdx.math.Matrix4: written from the project's calls. b is the column-major float[16] (val).
package com.badlogic.gdx.math;

public class Matrix4 {
	public static final int M00 = 0, M01 = 4, M02 = 8, M03 = 12, M10 = 1, M11 = 5, M12 = 9, M13 = 13, M23 = 14;
	public final float[] b = new float[16];

	public Matrix4() {
		a();
	}

	/** idt */
	public Matrix4 a() {
		java.util.Arrays.fill(b, 0);
		b[0] = b[5] = b[10] = b[15] = 1;
		return this;
	}

	/** An orthographic 2D projection of (0, 0, width, height), z from 0 to 1. */
	public Matrix4 a(float width, float height) {
		a();
		b[0] = 2 / width;
		b[5] = 2 / height;
		b[10] = -2;
		b[12] = b[13] = b[14] = -1;
		return this;
	}

	/** translate: this times a translation. */
	public Matrix4 a(float x, float y, float z) {
		Matrix4 t = new Matrix4();
		t.b[12] = x;
		t.b[13] = y;
		t.b[14] = z;
		return b(t);
	}

	/** scale: this times a scaling. */
	public Matrix4 b(float x, float y, float z) {
		Matrix4 s = new Matrix4();
		s.b[0] = x;
		s.b[5] = y;
		s.b[10] = z;
		return b(s);
	}

	/** mul: this = this times m. */
	public Matrix4 b(Matrix4 m) {
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int i = 0; i < 4; i++)
					r[col * 4 + row] += b[i * 4 + row] * m.b[col * 4 + i];
		System.arraycopy(r, 0, b, 0, 16);
		return this;
	}
}
