// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Label: its text, in a StringBuilder the project edits in
// place, is measured with the style's font and drawn left aligned, centred in its height.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.StringBuilder;

public class Label extends Actor {
    public final StringBuilder text = new StringBuilder(16);
    private LabelStyle style;
    private float fontScale = 1;

    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        setText(text);
        pack();
    }

    public void setText(CharSequence newText) {
        // Null throws here; libGDX's Label takes it as empty.
        String s = newText.toString();
        text.setLength(0);
        text.append(s);
    }

    public void setStyle(LabelStyle style) {
        // libGDX rejects a null style or font; this stub does not.
        this.style = style;
    }

    public void setFontScale(float scale) {
        fontScale = scale;
    }

    public void pack() {
        setSize(getPrefWidth(), getPrefHeight());
    }

    public float getPrefWidth() {
        return style.font.width(text) * fontScale;
    }

    public float getPrefHeight() {
        return style.font.height(text) * fontScale;
    }

    /** The preferred size is measured from the text each time, and groups lay out as they draw. */
    public void invalidateHierarchy() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = style.fontColor;
        batch.setColor(c.red * red, c.green * green, c.blue * blue, c.alpha * alpha * parentAlpha);
        style.font.draw(batch, text, x, y + (height - getPrefHeight()) / 2);
    }

    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor = Color.WHITE;

        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color color) {
            this.font = font;
            fontColor = color;
        }
    }
}
