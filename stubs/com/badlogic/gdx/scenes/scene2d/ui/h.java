// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup (obfuscated ui.h): its children in a column,
// the first at the top (highest y, as in libGDX), v apart, at their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b_2;

public class h extends j {
    /** space */
    public float v;

    @Override
    public float n() {
        float width = 0;
        for (b_2 child : children) width = Math.max(width, prefWidth(child));
        return width;
    }

    @Override
    public float o() {
        float height = Math.max(0, children.size() - 1) * v;
        for (b_2 child : children) height += prefHeight(child);
        return height;
    }

    @Override
    public void m() {
        float y = l;
        for (b_2 child : children) {
            y -= prefHeight(child);
            child.a(0, y, prefWidth(child), prefHeight(child));
            y -= v;
        }
    }
}
