/*
 * Deluxe-mode level select: unlocked level from storage under the deluxe key, count from
 * GameConfig, and choosing a level opens the puzzle game GameFactory builds for that index.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;

public final class DeluxeMode extends LevelSelectScreen {

    @Override
    public final void onLevelSelected(int index) {
        BubbleGame.instance.setScreen(GameFactory.createPuzzleGame(index));
    }

    @Override
    public final int getUnlockedLevel() {
        return BubbleGame.instance.storage.getLevel(GameMode.DELUXE.getKey());
    }

    @Override
    public final int getLevelCount() {
        return GameConfig.deluxeLevelCount;
    }
}
