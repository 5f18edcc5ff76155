/*
 * Bonus-level picker on the shared paged grid: it lists GameConfig.bonusLevelCount levels and
 * opens a chosen one in a FloatingCamScreen around GameScreen.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.board.GameScreen;

public final class BonusLevelScreen extends LevelSelectScreen {

    @Override
    public void onLevelSelected(int levelIndex) {
        BubbleGame.instance.setScreen(
                new FloatingCamScreen(GameScreen.class, levelIndex));
    }

    @Override
    public int getLevelCount() {
        return GameConfig.bonusLevelCount;
    }

    @Override
    public int getUnlockedLevel() {
        // With 0, level index 0 shows as new and every later bonus level as locked.
        return 0;
    }

}
