/*
 * Level picker for popper mode: choosing a level opens a PopperScreen for that index, the unlocked
 * level is read from stored progress under the popper key, and PuzzleLevels supplies the count.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.popper.PuzzleLevels;

public final class PopperMode extends LevelSelectScreen {

	public PopperMode() {
	}
	
	@Override
	public void onLevelSelected(int level) {
		BubbleGame.instance.setScreen(new PopperScreen(level));
	}

	@Override
	public int getUnlockedLevel() {
		return BubbleGame.instance.storage.getLevel(GameMode.POPPER.getKey());
	}

	@Override
	public int getLevelCount() {
		return PuzzleLevels.levelCount();
	}
	
}
