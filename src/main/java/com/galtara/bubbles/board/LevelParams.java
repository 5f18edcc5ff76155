/*
 * Holds one level's grid width, pre-filled row count, shot-limit cycle and the first six bubble
 * colors, all set by configure.
 */
package com.galtara.bubbles.board;

import com.galtara.bubbles.BubbleUtils.BubbleColor;

import java.util.Arrays;

public final class LevelParams {

	public int width;
	public int filledRows;
	public BubbleColor[] colors;
	
	// Classic
	public int[] shotLimits;

	public void configure(final int[] shotLimits, final int width, final int filledRows) {
		this.shotLimits = shotLimits;
		this.width = width;
		this.filledRows = filledRows;
		this.colors = Arrays.copyOf(BubbleColor.values(), 6);
	}
}
