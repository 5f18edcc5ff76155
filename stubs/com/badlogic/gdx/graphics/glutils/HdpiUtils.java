// Stand-in for libGDX's com.badlogic.gdx.graphics.glutils.HdpiUtils: logical to back-buffer pixels.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Gdx;

public final class HdpiUtils {
    public static int toBackBufferX(int x) {
        return (int) (x * Gdx.graphics.getBackBufferWidth() / (float) Gdx.graphics.getWidth());
    }

    public static int toBackBufferY(int y) {
        return (int) (y * Gdx.graphics.getBackBufferHeight() / (float) Gdx.graphics.getHeight());
    }
}
