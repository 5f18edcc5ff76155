// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.Drawable: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Drawable {
    void draw(Batch batch, float x, float y, float originX, float originY, float width, float height,
        float scaleX, float scaleY, float rotation);

    float getMinWidth();

    float getMinHeight();
}
