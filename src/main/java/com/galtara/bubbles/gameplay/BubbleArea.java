package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils;

/**
 * Bubble cells and their scale; while scaleY is below 1, the area counts as shrinking.
 */
public final class BubbleArea {

	public int cellX, cellY;
	public float scaleX = 1;
	public float scaleY = 1;
	public boolean isShrinking () {
		return scaleY < 1;
	}
	public float previousProgress;
	public Array<BubbleUtils.Bubble> orphans = new Array<BubbleUtils.Bubble>();

}
