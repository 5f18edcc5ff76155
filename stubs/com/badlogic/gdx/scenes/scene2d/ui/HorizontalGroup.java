// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup: its children in a row,
// left to right, at their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class HorizontalGroup extends WidgetGroup {
    @Override
    public float getPrefWidth() {
        float width = 0;
        for (Actor child : children) width += prefWidth(child);
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = 0;
        for (Actor child : children) height = Math.max(height, prefHeight(child));
        return height;
    }

    @Override
    public void layout() {
        float x = 0;
        for (Actor child : children) {
            child.setBounds(x, 0, prefWidth(child), prefHeight(child));
            x += prefWidth(child);
        }
    }
}
