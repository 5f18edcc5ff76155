// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.TextureRegion: written from the project's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    public final Texture texture;
    public int regionWidth, regionHeight;

    public TextureRegion(Texture texture) {
        this(texture, texture.getWidth(), texture.getHeight());
    }

    TextureRegion(Texture texture, int width, int height) {
        this.texture = texture;
        regionWidth = width;
        regionHeight = height;
    }

    /** Tiles of tileWidth x tileHeight, row by row from the top left. */
    public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
        // Tiles keep no position, so every tile records as the texture's name.
        TextureRegion[][] tiles = new TextureRegion[texture.getHeight() / tileHeight][texture.getWidth() / tileWidth];
        for (TextureRegion[] row : tiles)
            for (int i = 0; i < row.length; i++) row[i] = new TextureRegion(texture, tileWidth, tileHeight);
        return tiles;
    }

    /** Nothing is rasterised, so there are no texture coordinates to swap. */
    public void flip(boolean x, boolean y) {}
}
