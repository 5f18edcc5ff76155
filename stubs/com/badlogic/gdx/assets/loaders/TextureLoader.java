// Stand-in for libGDX's com.badlogic.gdx.assets.loaders.TextureLoader: only its TextureParameter (the filters) is used.
package com.badlogic.gdx.assets.loaders;

public class TextureLoader {
    public static class TextureParameter {
        public com.badlogic.gdx.graphics.m.a minFilter, magFilter;
    }
}
