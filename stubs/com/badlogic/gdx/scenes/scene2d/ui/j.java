// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup (obfuscated ui.j): a group that lays its
// children out, each time it is drawn, from their preferred sizes.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;

public class j extends e {
    /** getPrefWidth */
    public float n() {
        return 0;
    }

    /** getPrefHeight */
    public float o() {
        return 0;
    }

    /** layout */
    public void m() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        m();
        super.draw(batch, parentAlpha);
    }

    /** A child's preferred size: a label's or a widget group's own, else its size. */
    static float prefWidth(b_2 actor) {
        return actor instanceof Label ? ((Label) actor).n() : actor instanceof j ? ((j) actor).n() : actor.f();
    }

    static float prefHeight(b_2 actor) {
        return actor instanceof Label ? ((Label) actor).o() : actor instanceof j ? ((j) actor).o() : actor.g();
    }
}
