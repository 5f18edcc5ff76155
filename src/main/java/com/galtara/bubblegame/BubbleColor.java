/*
 * Names the bubble colours as single-bit masks so that a ColorMask can OR several together, and
 * gives ordinal lookup over a cached value list; NONE's zero mask adds no bit.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.graphics.Color;

public enum BubbleColor {
    NONE(0),
    RED(1),
    GREEN(2),
    BLUE(4),
    YELLOW(8),
    MAGENTA(16),
    CYAN(32),
    GREY(64),
    SPECIAL1(128),
    SPECIAL2(256),
    SPECIAL3(512);

    private static final BubbleColor[] VALUES;
    private static final Color[] COLORS;
    final int mask;

    private BubbleColor(int mask) {
        this.mask = mask;
    }

    /**
     * Maps an ordinal back to its colour, so 4 gives YELLOW; an index outside 0 to 10 throws.
     */
    public static BubbleColor fromIndex(int index) {
        return VALUES[index];
    }

    public static int count() {
        return VALUES.length;
    }

    static {
        // values() hands back a new array on every call, so it is cached once here.
        VALUES = values();
        COLORS = new Color[]{new Color(0.0f, 0.0f, 0.0f, 1.0f),
                new Color(1.0f, 0.0f, 0.0f, 1.0f),
                new Color(0.0f, 1.0f, 0.0f, 1.0f),
                new Color(0.0f, 0.0f, 1.0f, 1.0f),
                new Color(1.0f, 1.0f, 0.0f, 1.0f),
                new Color(1.0f, 0.0f, 1.0f, 1.0f),
                new Color(0.0f, 1.0f, 1.0f, 1.0f),
                new Color(1.0f, 1.0f, 1.0f, 1.0f)};
    }
}
