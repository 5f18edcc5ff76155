package com.galtara.bubbles.screens;

import com.galtara.widget.MathUtil;
import com.badlogic.gdx.Gdx;

/**
 * Maps the fixed virtual viewport onto the real screen, keeping the aspect ratio and centring it
 * with letterbox bars.
 */
public final class ViewportCamera extends ViewportGroup {

    com.badlogic.gdx.math.Matrix4 transform = new com.badlogic.gdx.math.Matrix4();
    com.badlogic.gdx.math.k viewport  = new com.badlogic.gdx.math.k();
    com.badlogic.gdx.math.k screenBounds = new com.badlogic.gdx.math.k();
    float panOffset = 0;

    @Override
    public com.badlogic.gdx.math.Matrix4 getTransform() {
        float realWidth = Gdx.graphics.getWidth();
        float realHeight = Gdx.graphics.getHeight();

        viewport.a(0, 0, Viewport.width, Viewport.height);
        screenBounds.a(0, 0, realWidth, realHeight);

        MathUtil.fitAspect(viewport, screenBounds);
        // Centres the fitted rectangle: on a 1000-wide screen with an 800-wide fit, the left edge
        // is 100.
        viewport.c = (realWidth - viewport.e) / 2;
        viewport.d = (realHeight - viewport.f) / 2;

        // Virtual coordinates from 0 to Viewport.width/height map to the centred screen rectangle,
        // and this result is used as the root projection.
        MathUtil.setLinearMap(transform, Viewport.width, Viewport.height,
                viewport.c, viewport.d, viewport.c + viewport.e, viewport.d + viewport.f);

        return transform;
    }
}
