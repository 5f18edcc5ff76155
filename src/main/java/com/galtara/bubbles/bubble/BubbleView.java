package com.galtara.bubbles.bubble;

import com.badlogic.gdx.graphics.g2d.b;
import com.badlogic.gdx.graphics.g2d.o;

public interface BubbleView {
    /**
     * Called every frame with the elapsed time and the slot's current Y.
     */
    void setPosition(float delta, float slotPos);

    void draw(b batch);

    void setTextures(o front, o back);
}
