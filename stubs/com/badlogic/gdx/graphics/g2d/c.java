// Stand-in for libGDX's BitmapFont under its obfuscated name g2d.c (BitmapFont extends it): glyph advances and line height, for measuring; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

import java.util.HashMap;
import java.util.Map;

public class c {
    /** Its file (and size, when generated from a TTF): what the batch records with drawn text. */
    public final String name;
    protected final Map<Character, Float> advances = new HashMap<>();
    protected float lineHeight;

    protected c(String name) {
        this.name = name;
    }

    /** dispose. */
    public void c() {}

    /** Width of the widest line; characters without a glyph take no room. */
    public float width(CharSequence text) {
        float widest = 0, line = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            line = ch == '\n' ? 0 : line + advances.getOrDefault(ch, 0f);
            widest = Math.max(widest, line);
        }
        return widest;
    }

    public float height(CharSequence text) {
        return lineHeight * text.toString().split("\n", -1).length;
    }

    /** Records the text in the batch's list, at x, y (the top left of the first line). */
    public void draw(b batch, CharSequence text, float x, float y) {
        ((m) batch).text(this, text, x, y);
    }
}
