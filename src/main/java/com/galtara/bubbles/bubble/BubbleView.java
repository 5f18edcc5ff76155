/*
 * Per-frame positioning from elapsed time, drawing into a batch, and front and back texture
 * assignment.
 */
package com.galtara.bubbles.bubble;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface BubbleView {
    void setPosition(float delta, float slotPos);

    void draw(Batch batch);

    void setTextures(TextureRegion front, TextureRegion back);
}
