/*
 * Reads scroll parameters from the level's first four thresholds, indexes 0 to 3 in getter order,
 * each cast to float.
 */
package com.galtara.bubbles.tiles;

import com.galtara.bubbles.LevelData;

public final class ScrollSettings extends TileBase{

	public ScrollSettings(LevelData levelData) {
		super(levelData);
	}

	public final float getSlowSpeed() {
		return (float)levelData.thresholds[0];
	}
	public final float getFastSpeed() {
		return (float)levelData.thresholds[1];
	}
	public final float getFallSpeed() {
		return (float)levelData.thresholds[2];
	}
	public final float getRowHeight() {
		return (float)levelData.thresholds[3];
	}
}
