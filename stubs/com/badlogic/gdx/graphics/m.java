// Stand-in for libGDX's Texture under its obfuscated name graphics.m (Texture extends it): a name, a size and filters; nothing is uploaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import java.io.IOException;
import java.io.InputStream;
import com.badlogic.gdx.files.FileHandle;

public class m {
    /** The file the texture was loaded from ("pixmap" when made from one): what the batch records. */
    public final String name;
    final int width, height;
    a minFilter = a.Nearest, magFilter = a.Nearest;

    public m(String internalPath) {
        this(Gdx.files.internal(internalPath));
    }

    public m(FileHandle file) {
        this(file.path(), read(file));
    }

    m(String name, Pixmap pixmap) {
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

    /** getWidth (called as Texture's). */
    public int b() {
        return width;
    }

    /** getHeight (called as Texture's). */
    public int k() {
        return height;
    }

    /** setFilter(min, mag). */
    public void b(a min, a mag) {
        minFilter = min;
        magFilter = mag;
    }

    /** dispose: nothing was uploaded, so nothing is freed. */
    public void c() {
    }

    /** Texture.TextureFilter under its obfuscated name. */
    public enum a { Nearest, Linear }
}
