// Stand-in for libGDX's Label under its obfuscated name ui.d: all members live in Label.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;

public class d extends Label {
    public d(CharSequence text, a style) {
        super(text, style);
    }

    /** Label.LabelStyle under its obfuscated name: font a and its colour. */
    public static class a {
        public BitmapFont a;
        public Color fontColor = Color.WHITE;

        public a() {
        }

        public a(BitmapFont font, Color color) {
            a = font;
            fontColor = color;
        }
    }
}
