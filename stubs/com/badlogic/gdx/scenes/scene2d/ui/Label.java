// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Label (also called ui.d): its text, in a StringBuilder
// the project edits in place, is measured with the style's font and drawn left aligned, centred in its height.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.utils.ag;

public class Label extends b_2 {
    /** text */
    public final ag t = new ag(16);
    private d.a style;
    private float fontScale = 1;

    public Label(CharSequence text, d.a style) {
        this.style = style;
        a(text);
        l();
    }

    /** setText */
    public void a(CharSequence text) {
        String s = text.toString();
        t.b(0);
        t.a(s);
    }

    /** setStyle */
    public void a(d.a style) {
        this.style = style;
    }

    /** setFontScale */
    public void f(float scale) {
        fontScale = scale;
    }

    /** pack */
    public void l() {
        b(n(), o());
    }

    /** getPrefWidth */
    public float n() {
        return style.a.width(t) * fontScale;
    }

    /** getPrefHeight */
    public float o() {
        return style.a.height(t) * fontScale;
    }

    /** invalidateHierarchy: the preferred size is measured from the text each time, and groups lay out as they draw. */
    public void p() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = style.fontColor;
        batch.setColor(c.red * red, c.green * green, c.blue * blue, c.alpha * alpha * parentAlpha);
        style.a.draw(batch, t, i_3, j_3 + (l - o()) / 2);
    }

    /** LabelStyle under its real name; its members are those of d.a. */
    public static class LabelStyle extends d.a {
        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color color) {
            super(font, color);
        }
    }
}
