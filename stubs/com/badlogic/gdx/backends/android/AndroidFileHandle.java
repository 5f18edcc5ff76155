// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidFileHandle: internal files are Android assets, local ones plain files.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
    /** Set for internal files (read from the app's assets), null for local ones. */
    private final AssetManager assets;

    AndroidFileHandle(AssetManager assets, File file) {
        super(file);
        this.assets = assets;
    }

    public AssetFileDescriptor getAssetFileDescriptor() throws IOException {
        return assets.openFd(path());
    }

    @Override
    public InputStream read() {
        if (assets == null) {
            return super.read();
        }
        try {
            return assets.open(path());
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }

    @Override
    public boolean exists() {
        if (assets == null) {
            return super.exists();
        }
        // An asset folder gives false here; libGDX also accepts it as a directory.
        try (InputStream in = assets.open(path())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
