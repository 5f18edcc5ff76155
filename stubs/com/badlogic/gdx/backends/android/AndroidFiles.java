// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidFiles: internal from the assets, local under the app's files folder.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;

final class AndroidFiles implements Files {
    private final AssetManager assets;
    private final File localRoot;

    AndroidFiles(AssetManager assets, File localRoot) {
        this.assets = assets;
        this.localRoot = localRoot;
    }

    @Override
    public FileHandle internal(String path) {
        return new AndroidFileHandle(assets, new File(path));
    }

    @Override
    public FileHandle local(String path) {
        return new AndroidFileHandle(null, new File(localRoot, path));
    }
}
