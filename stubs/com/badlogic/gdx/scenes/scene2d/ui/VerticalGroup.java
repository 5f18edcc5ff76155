// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup: its children in a column,
// the first at the top (highest y, as in libGDX), v apart, at their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class VerticalGroup extends WidgetGroup {
    public float space;

    @Override
    public float getPrefWidth() {
        float width = 0;
        for (Actor child : children) width = Math.max(width, prefWidth(child));
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = Math.max(0, children.size() - 1) * space;
        for (Actor child : children) height += prefHeight(child);
        return height;
    }

    @Override
    public void layout() {
        float y = height;
        for (Actor child : children) {
            y -= prefHeight(child);
            child.setBounds(0, y, prefWidth(child), prefHeight(child));
            y -= space;
        }
    }
}
