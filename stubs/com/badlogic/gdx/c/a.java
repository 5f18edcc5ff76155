// Stand-in for libGDX's com.badlogic.gdx.files.FileHandle (obfuscated c.a): written from the project's calls.
package com.badlogic.gdx.c;

import com.badlogic.gdx.utils.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a {
    private final File file;

    public a(File file) {
        this.file = file;
    }

    /** file() */
    public File g() {
        return file;
    }

    /** The path as given, '/'-separated (for loaders of other stand-ins). */
    public String path() {
        return file.getPath().replace('\\', '/');
    }

    /** exists() */
    public boolean e() {
        return file.exists();
    }

    /** read(): a stream over the whole file. */
    public InputStream read() {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new h(e);
        }
    }

    /** writeBytes(bytes, false): replaces the file, making its folders first. */
    public void a(byte[] bytes) {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new h(e);
        }
    }

    /** copyTo(dest) */
    public void a(a dest) {
        try (InputStream in = read()) {
            dest.a(in.readAllBytes());
        } catch (IOException e) {
            throw new h(e);
        }
    }

    /** deleteDirectory(): this file or folder and all below it. */
    public boolean r() {
        return delete(file);
    }

    private static boolean delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }
}
