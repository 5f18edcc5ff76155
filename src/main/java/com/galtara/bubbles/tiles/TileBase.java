/*
 * Maps level tile values to BubbleKind through a per-instance colour shuffle. The constructor
 * permutes six colour names with 20 random swaps, and getTileType sends a named colour through
 * that permutation. As a result, each instance may give the same level different colours, while
 * non-colour names pass through directly.
 */
package com.galtara.bubbles.tiles;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.BubbleKind;
import com.galtara.bubbles.LevelData;
import com.galtara.widget.MathUtil;

public class TileBase {
	
	private static final String[] COLORS=new String[]{
		"RED", "GREEN", "BLUE", "CYAN", "MAGENTA", "YELLOW"};
	
	private String[] shuffledColors = COLORS.clone();
	
	protected LevelData levelData;
	
	public TileBase(LevelData levelData) {
		this.levelData = levelData;
		// Each round swaps two random slots, and when both indexes match that round leaves the
		// order unchanged.
		for (int i = 0; i < 20; i++) {
			
			int index1 = MathUtil.randomIntUpTo(shuffledColors.length - 1);
			int index2 = MathUtil.randomIntUpTo(shuffledColors.length - 1);
			String temp=shuffledColors[index1];
			shuffledColors[index1]=shuffledColors[index2];
			shuffledColors[index2]=temp;
		}
	}
	

	public final int getWidth(){
		return levelData.width;
	}
	
	public final int getHeight(){
		return levelData.height;
	}
	
	/**
	 * Values are 1-based indexes into levelData.names; 0 means an empty cell and yields null.
	 */
	public final BubbleKind getTileType(int value) {

		if (value == 0)
			return null;
		
		String name = levelData.names[value - 1];
		// Example: if the swaps put "BLUE" in slot 0, a tile named "RED" yields BLUE.
		for(int i=0; i<COLORS.length; i++)
		{
			if(COLORS[i].equals(name))
				return BubbleUtils.BubbleKind.valueOf(shuffledColors[i]);
		}
		
		if (name.equals("SPONGE"))
			return BubbleKind.STONE;

		// Any name that is not a colour or SPONGE must equal a BubbleKind constant, or valueOf
		// throws IllegalArgumentException.
		return BubbleKind.valueOf(name);
	}
	
	public final BubbleKind getTileTypeAt(int col, int row) {
		return getTileType(levelData.tileAt(col, row));
	}
}
