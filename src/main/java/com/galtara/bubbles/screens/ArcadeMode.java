/*
 * Arcade-mode level select: the highest unlocked level comes from storage under the arcade mode
 * key and the level count from GameConfig. Choosing a level turns the banner ad on unless the
 * ad-free product's flag is stored as true, a missing key counting as false, then opens an
 * ArcadeScreen at that index.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.board.ArcadeLevel;
import com.galtara.services.AdManager;
import com.galtara.services.MockPurchases;

public final class ArcadeMode extends LevelSelectScreen {

    @Override
    public final void onLevelSelected(int index) {
        if (!GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            AdManager.setBannerVisible(true);
        }
        // Launches an arcade level with the configured viewport scale and the chosen index.
        BubbleGame.instance.setScreen(new ArcadeScreen(ArcadeLevel.class,
            GameConfig.arcadeViewportScale, index));
    }

    @Override
    public final int getUnlockedLevel() {
        return BubbleGame.instance.storage.getLevel(GameMode.ARCADE.getKey());
    }

    @Override
    public final int getLevelCount() {
        return GameConfig.arcadeLevelCount;
    }
}
