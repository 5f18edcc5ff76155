// Stand-in for libGDX's com.badlogic.gdx.math.Interpolation under its obfuscated name e: written from the project's calls.
package com.badlogic.gdx.math;

public abstract class e {
	/** apply: maps progress 0..1 to the eased value; the scene2d actions call it. */
	public abstract float a(float t);

	/** linear */
	public static final e a = new e() {
		public float a(float t) {
			return t;
		}
	};

	/** pow2 (the curve at this place in libGDX's field order), ease in and out. */
	public static final e f_3 = new e() {
		public float a(float t) {
			return t <= 0.5f ? t * t * 2 : 1 - (1 - t) * (1 - t) * 2;
		}
	};

	/** swingIn: backs up by the given scale, then moves in. */
	public static class n extends e {
		private final float s;

		public n(float scale) {
			s = scale;
		}

		public float a(float t) {
			return t * t * ((s + 1) * t - s);
		}
	}

	/** swingOut: overshoots by the given scale, then settles. */
	public static class o extends e {
		private final float s;

		public o(float scale) {
			s = scale;
		}

		public float a(float t) {
			t--;
			return t * t * ((s + 1) * t + s) + 1;
		}
	}
}
