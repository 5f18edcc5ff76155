/*
 * Reads tile settings from the level thresholds. Indexes 0 and 1 give the current and next bubble
 * kinds, decoded through the inherited colour shuffle. Indexes 2 and 3 give drop shot counts, with
 * a fallback of 8.
 */
package com.galtara.bubbles.tiles;

import com.galtara.bubbles.BubbleUtils.BubbleKind;
import com.galtara.bubbles.LevelData;

public final class TileSettings extends TileBase{
	
	public TileSettings(LevelData levelData) {
		super(levelData);
	}

	public final BubbleKind getCurrentKind(){
		// The cast truncates, so a threshold of 2.7 selects tile value 2, the second name.
		int value = (int)levelData.thresholds[0];
		if(value==0)
			return null;
		else
			return getTileType(value);
	}
	 
	public final BubbleKind getNextKind(){
		int value = (int)levelData.thresholds[1];
		if(value==0)
			return null;
		else
			return getTileType(value);
	}
	 
	/**
	 * A non-positive count falls back to 8, as does the interval below.
	 */
	public final int getFirstDropShots()
	{
		// Truncation here means a threshold of 0.5 becomes 0 and falls back to 8.
		int value=(int)levelData.thresholds[2];
		if(value>0)
			return value;
		else
			return 8;
	}
	
	public final int getDropInterval()
	{
		int value=(int)levelData.thresholds[3];
		if(value>0)
			return value;
		else
			return 8;
	}
}
