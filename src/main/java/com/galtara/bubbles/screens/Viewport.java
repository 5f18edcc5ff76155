package com.galtara.bubbles.screens;

import com.galtara.bubbles.GameConfig;

public final class Viewport {
    public static float width = GameConfig.viewportWidth;
    public static float height = GameConfig.viewportHeight;

    /**
     * Only width scales; height stays at the configured value. Scale 1.5 with width 480 gives 720.
     */
    public static void setScale(float scale) {
        width = scale * GameConfig.viewportWidth;
        height = GameConfig.viewportHeight;
    }

    public static void resetScale() {
        width = GameConfig.viewportWidth;
        height = GameConfig.viewportHeight;
    }
}
