// Stand-in for libGDX's TextureAtlas under its obfuscated name g2d.n (regions b_3, findRegion a; AtlasRegion n.a): see TextureAtlas.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.files.FileHandle;

public class n extends TextureAtlas {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final a_2<a> b_3 = (a_2) regions;

    public n(FileHandle packFile) {
        super(packFile);
    }

    public TextureAtlas.AtlasRegion a(String name) {
        return findRegion(name);
    }

    /** AtlasRegion under its obfuscated name: offsets c/d, flip a(x, y). */
    public static class a extends TextureRegion {
        public float c, d;
        int originalHeight;

        a(com.badlogic.gdx.graphics.m page, int width, int height) {
            super(page, width, height);
        }

        /** flip: a y-flipped region's whitespace offset is counted from the other edge. */
        public void a(boolean x, boolean y) {
            flip(x, y);
            if (y) d = originalHeight - d - r;
        }
    }
}
