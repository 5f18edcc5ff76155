// Stand-in for libGDX's Image under its obfuscated name ui.c: all members live in Image.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class c extends Image {
    public c(TextureRegion region) {
        super(region);
    }

    public c(Texture texture) {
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
