// Stand-in for libGDX's com.badlogic.gdx.graphics.Texture (also called graphics.m, which holds the body): written from the project's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;

public class Texture extends m {
    public Texture(Pixmap pixmap) {
        super("pixmap", pixmap);
    }

    public Texture(FileHandle file) {
        super(file);
    }

    /** Managed textures are reloaded by the manager after a lost GL context; no context is lost here. */
    public static void setAssetManager(AssetManager manager) {}

    public void setFilter(TextureFilter min, TextureFilter mag) {
        b(a.valueOf(min.name()), a.valueOf(mag.name()));
    }

    /** Wrapping only matters to a rasteriser; there is none. */
    public void setWrap(TextureWrap u, TextureWrap v) {}

    public enum TextureFilter { Linear }

    public enum TextureWrap { Repeat }
}
