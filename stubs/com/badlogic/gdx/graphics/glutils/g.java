// Stand-in for libGDX's HdpiUtils (obfuscated graphics.glutils.g): logical to back-buffer pixels.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Gdx;

public final class g {
    public static int a(int x) {
        return (int) (x * Gdx.graphics.getBackBufferWidth() / (float) Gdx.graphics.getWidth());
    }

    public static int b(int y) {
        return (int) (y * Gdx.graphics.getBackBufferHeight() / (float) Gdx.graphics.getHeight());
    }
}
