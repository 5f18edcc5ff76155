// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup (obfuscated ui.b): its children in a row,
// left to right, at their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b_2;

public class b extends j {
    @Override
    public float n() {
        float width = 0;
        for (b_2 child : children) width += prefWidth(child);
        return width;
    }

    @Override
    public float o() {
        float height = 0;
        for (b_2 child : children) height = Math.max(height, prefHeight(child));
        return height;
    }

    @Override
    public void m() {
        float x = 0;
        for (b_2 child : children) {
            child.a(x, 0, prefWidth(child), prefHeight(child));
            x += prefWidth(child);
        }
    }
}
