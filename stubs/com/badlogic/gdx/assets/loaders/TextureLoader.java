// Stand-in for libGDX's com.badlogic.gdx.assets.loaders.TextureLoader: only its TextureParameter (the filters) is used.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

public class TextureLoader {
    /**
     * Filters only; libGDX's has more.
     */
    public static class TextureParameter {
        public Texture.TextureFilter minFilter, magFilter;
    }
}
