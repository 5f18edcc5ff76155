// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Skin. Its regions and drawables are
// the regions of its atlas, by name; the skin file's styles are not read, as the project reads none.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.files.FileHandle;

public class Skin {
    public final TextureAtlas atlas;

    public Skin(FileHandle skinFile, TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public TextureRegion getRegion(String name) {
        // libGDX's Skin throws for an unknown name.
        return atlas.findRegion(name);
    }
}
