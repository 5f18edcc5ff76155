package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils;

/**
 * A row drop: how many rows shift down, its progress, and the orphans it cut off; it runs while
 * progress is below 1.
 */
public final class RowDrop {

	public int rows, orphansDropped;
	public float scaleX = 1;
	/**
	 * Starts at 1, so a new drop is idle until progress is set below 1.
	 */
	public float progress = 1;
	public boolean isDropping () {
		return progress < 1;
	}
	public float previousProgress;
	public Array<BubbleUtils.Bubble> orphans = new Array<BubbleUtils.Bubble>();

}
