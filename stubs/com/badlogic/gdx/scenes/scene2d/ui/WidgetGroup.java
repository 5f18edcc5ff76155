// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup: a group that lays its
// children out, each time it is drawn, from their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class WidgetGroup extends Group {
    public float getPrefWidth() {
        return 0;
    }

    public float getPrefHeight() {
        return 0;
    }

    public void layout() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        layout();
        super.draw(batch, parentAlpha);
    }

    /** A child's preferred size: a label's or a widget group's own, else its size. */
    static float prefWidth(Actor actor) {
        return actor instanceof Label ? ((Label) actor).getPrefWidth() : actor instanceof WidgetGroup ? ((WidgetGroup) actor).getPrefWidth() : actor.getWidth();
    }

    static float prefHeight(Actor actor) {
        return actor instanceof Label ? ((Label) actor).getPrefHeight() : actor instanceof WidgetGroup ? ((WidgetGroup) actor).getPrefHeight() : actor.getHeight();
    }
}
