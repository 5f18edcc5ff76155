// Stand-in for libGDX's com.badlogic.gdx.Files (the type of Gdx.files): written from the project's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
    FileHandle internal(String path);

    FileHandle local(String path);
}
