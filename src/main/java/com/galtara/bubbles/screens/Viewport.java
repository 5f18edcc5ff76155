/*
 * Global layout size starting at the design size; setScale multiplies only the width and keeps the
 * design height, and resetScale restores both.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.GameConfig;

public final class Viewport {
    public static float width = GameConfig.designWidth;
    public static float height = GameConfig.designHeight;

    public static void setScale(float scale) {
        width = scale * GameConfig.designWidth;
        height = GameConfig.designHeight;
    }

    public static void resetScale() {
        width = GameConfig.designWidth;
        height = GameConfig.designHeight;
    }
}
