// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.TextureRegion (body in g2d.o, which it extends): written from the project's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.m;

public class TextureRegion extends o {
    /** TextureRegion(Texture); any graphics.m will do (an Image is also made from one). */
    public TextureRegion(m texture) {
        super(texture, texture.b(), texture.k());
    }

    TextureRegion(m texture, int width, int height) {
        super(texture, width, height);
    }

    /** Tiles of tileWidth x tileHeight, row by row from the top left. */
    public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
        TextureRegion[][] tiles = new TextureRegion[texture.k() / tileHeight][texture.b() / tileWidth];
        for (TextureRegion[] row : tiles)
            for (int i = 0; i < row.length; i++) row[i] = new TextureRegion(texture, tileWidth, tileHeight);
        return tiles;
    }
}
