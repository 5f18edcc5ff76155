// Stand-in for libGDX's com.badlogic.gdx.math.Interpolation: written from the project's calls.
package com.badlogic.gdx.math;

public abstract class Interpolation {
	/** Maps progress 0..1 to the eased value; the scene2d actions call it. */
	public abstract float apply(float t);

	public static final Interpolation linear = new Interpolation() {
		public float apply(float t) {
			return t;
		}
	};

	/** Ease in and out. */
	public static final Interpolation pow2 = new Interpolation() {
		public float apply(float t) {
			return t <= 0.5f ? t * t * 2 : 1 - (1 - t) * (1 - t) * 2;
		}
	};

	/** Backs up by the given scale, then moves in. */
	public static class SwingIn extends Interpolation {
		private final float s;

		public SwingIn(float scale) {
			s = scale;
		}

		public float apply(float t) {
			return t * t * ((s + 1) * t - s);
		}
	}

	/** Overshoots by the given scale, then settles. */
	public static class SwingOut extends Interpolation {
		private final float s;

		public SwingOut(float scale) {
			s = scale;
		}

		public float apply(float t) {
			t--;
			return t * t * ((s + 1) * t + s) + 1;
		}
	}
}
