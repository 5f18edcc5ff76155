// Stand-in for libGDX's com.badlogic.gdx.files.FileHandle: written from the project's calls.
package com.badlogic.gdx.files;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandle {
    private final File file;

    public FileHandle(File file) {
        this.file = file;
    }

    public File file() {
        return file;
    }

    /** The path as given, '/'-separated (for loaders of other stand-ins). */
    public String path() {
        return file.getPath().replace('\\', '/');
    }

    public boolean exists() {
        return file.exists();
    }

    /** A stream over the whole file. */
    public InputStream read() {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }

    /** Replaces the file, making its folders first. */
    public void writeBytes(byte[] bytes) {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }

    public void copyTo(FileHandle dest) {
        try (InputStream in = read()) {
            // Dest is always written as a file; libGDX puts the copy inside a folder dest, and
            // copies folders too.
            dest.writeBytes(in.readAllBytes());
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }

    /** This file or folder and all below it. */
    public boolean deleteDirectory() {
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
