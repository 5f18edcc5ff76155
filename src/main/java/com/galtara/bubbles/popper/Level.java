/*
 * Holds one level's [column][row] colour-code grid and its target score.
 */
package com.galtara.bubbles.popper;

public final class Level {
	public int[][] grid;
	public int target;
}
