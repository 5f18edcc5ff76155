/*
 * Holds a countdown's remaining time and reports the fraction of its current whole unit that has
 * passed.
 */
package com.galtara.bubbles.gameplay;

public final class Countdown {

	public float remaining;
	/** remaining before the current frame's step. */
	public float lastRemaining;
	public float duration;
	public boolean isActive () {
		return remaining > 0;
	}
	public int orphansDropped;
	public float getProgress () {
		final float val = remaining;
		double whole = Math.ceil(val);
		// Example: remaining 2.3 gives ceil 3, then 2.3 - 2 = 0.3, so progress is 0.7; remaining
		// exactly 2 gives 0.
		return 1 - (val - (int)(whole - 1));
	}

}
