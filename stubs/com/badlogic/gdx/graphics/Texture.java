// Stand-in for libGDX's com.badlogic.gdx.graphics.Texture: a name, a size and filters; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
    /** The file the texture was loaded from ("pixmap" when made from one): what the batch records. */
    public final String name;
    final int width, height;
    TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;

    public Texture(String internalPath) {
        this(Gdx.files.internal(internalPath));
    }

    public Texture(FileHandle file) {
        this(file.path(), read(file));
    }

    public Texture(Pixmap pixmap) {
        this("pixmap", pixmap);
    }

    Texture(String name, Pixmap pixmap) {
        this.name = name;
        width = pixmap.width;
        height = pixmap.height;
    }

    private static Pixmap read(FileHandle file) {
        try (InputStream in = file.read()) {
            byte[] bytes = in.readAllBytes();
            return new Pixmap(bytes, bytes.length);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load file: " + file.path(), e);
        }
    }

    /** Managed textures are reloaded by the manager after a lost GL context; no context is lost here. */
    public static void setAssetManager(AssetManager manager) {}

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFilter(TextureFilter min, TextureFilter mag) {
        minFilter = min;
        magFilter = mag;
    }

    /** Wrapping only matters to a rasteriser; there is none. */
    public void setWrap(TextureWrap u, TextureWrap v) {}

    /** Nothing was uploaded, so nothing is freed. */
    public void dispose() {
    }

    public enum TextureFilter { Nearest, Linear }

    public enum TextureWrap { Repeat }
}
