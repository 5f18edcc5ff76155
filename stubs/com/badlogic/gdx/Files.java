// Stand-in for libGDX's com.badlogic.gdx.Files (the type of Gdx.files, Gdx.e, g.e): written from the project's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.c.a;

public interface Files {
    /** internal(path) */
    a b(String path);

    /** local(path) */
    a c(String path);
}
