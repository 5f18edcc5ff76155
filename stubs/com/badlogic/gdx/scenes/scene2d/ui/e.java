// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Skin (obfuscated ui.e). Its regions and drawables are
// the regions of its atlas, by name; the skin file's styles are not read, as the project reads none.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.files.FileHandle;

public class e {
    /** atlas, under both names the project reads. */
    public final TextureAtlas b_3, atlas;
    /** The project's regions.getRegion(name) is the skin's own getRegion. */
    public final e regions = this;

    public e(FileHandle skinFile, TextureAtlas atlas) {
        b_3 = this.atlas = atlas;
    }

    public TextureRegion getRegion(String name) {
        return b_3.findRegion(name);
    }
}
