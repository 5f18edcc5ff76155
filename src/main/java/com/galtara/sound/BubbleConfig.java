/*
 * Reads a level's bubble setup from the LevelData thresholds. The first two entries are 1-based
 * indexes into names, with 0 meaning no type. The third entry is the shot count, where 0 gives 50.
 */
package com.galtara.sound;

import com.galtara.bubbles.LevelData;
import com.galtara.bubble.Bubble;

public final class BubbleConfig {
    public LevelData levelData;

    public BubbleConfig(LevelData levelData) {
        this.levelData = levelData;
    }

    public static Bubble.BubbleType parseType(String name) {
        // An unknown name throws IllegalArgumentException from valueOf.
        if (name != null) return Bubble.BubbleType.valueOf(name);
        return null;
    }

    public final Bubble.BubbleType getFirstType() {
        // A threshold of 3 selects names[2]; the float is truncated to an int first.
        int i = (int) levelData.thresholds[0] - 1;
        if (i < 0) return null;
        return parseType(levelData.names[i]);
    }

    public final Bubble.BubbleType getSecondType() {
        int i = (int) levelData.thresholds[1] - 1;
        if (i < 0) return null;
        return parseType(levelData.names[i]);
    }

    public final int getShots() {
        int shots = (int) levelData.thresholds[2];
        if (shots == 0) shots = 50;
        return shots;
    }
}
