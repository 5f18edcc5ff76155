// Stand-in for libGDX's Image under its obfuscated name ui.c: all members live in Image.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.o;

public class c extends Image {
    public c(o region) {
        super(region);
    }

    public c(com.badlogic.gdx.graphics.m texture) {
        super(new TextureRegion(texture));
    }

    public c(com.badlogic.gdx.scenes.scene2d.b.c drawable) {
        super(drawable);
    }

    /** Image(Skin, drawableName) */
    public c(e skin, String name) {
        super(skin.getRegion(name));
    }
}
