// Stand-in for libGDX's TextureRegion under its obfuscated name g2d.o: holds the body, TextureRegion extends it, so every TextureRegion is an o (outside.md §C2).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class o {
    public final m texture;
    /** regionWidth, regionHeight. */
    public int q, r;

    o(m texture, int width, int height) {
        this.texture = texture;
        q = width;
        r = height;
    }

    /** Nothing is rasterised, so there are no texture coordinates to swap. */
    public void flip(boolean x, boolean y) {}
}
