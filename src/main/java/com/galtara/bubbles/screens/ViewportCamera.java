/*
 * Maps the fixed Viewport.width by Viewport.height area onto a rectangle fitted to the real screen
 * by MathUtil.fitAspect and centred on it. Each getTransform call recomputes this into reused
 * rectangles and one matrix.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.widget.MathUtil;
import com.badlogic.gdx.Gdx;

public final class ViewportCamera extends ViewportGroup {

    com.badlogic.gdx.math.Matrix4 transform = new com.badlogic.gdx.math.Matrix4();
    Rectangle viewport  = new Rectangle();
    Rectangle screenBounds = new Rectangle();
    float panOffset = 0;

    @Override
    public com.badlogic.gdx.math.Matrix4 getTransform() {
        float realWidth = Gdx.graphics.getWidth();
        float realHeight = Gdx.graphics.getHeight();

        viewport.set(0, 0, Viewport.width, Viewport.height);
        screenBounds.set(0, 0, realWidth, realHeight);

        MathUtil.fitAspect(viewport, screenBounds);
        // Centres the fitted area; for example, a 900-wide fit on a 1080-wide screen gets x = 90.
        viewport.x = (realWidth - viewport.width) / 2;
        viewport.y = (realHeight - viewport.height) / 2;

        MathUtil.setLinearMap(transform, Viewport.width, Viewport.height,
                viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height);

        return transform;
    }
}
