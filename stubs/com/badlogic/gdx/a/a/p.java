// Stand-in for libGDX's TextureLoader (obfuscated a.a.p): only its TextureParameter `b` (filters f/g) is used.
package com.badlogic.gdx.a.a;

public class p {
    public static class b {
        /** minFilter, magFilter. */
        public com.badlogic.gdx.graphics.m.a f, g;
    }
}
