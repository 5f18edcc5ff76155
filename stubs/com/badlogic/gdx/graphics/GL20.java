// Stand-in for libGDX's com.badlogic.gdx.graphics.GL20 (the type of Gdx.gl): the project's calls; GL does nothing here.
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_COLOR_BUFFER_BIT = 0x4000, GL_BLEND = 0x0BE2, GL_SRC_ALPHA = 0x0302, GL_ONE_MINUS_SRC_ALPHA = 0x0303;

    default void glClear(int mask) {}

    default void glClearColor(float r, float g, float b, float a) {}

    default void glEnable(int cap) {}

    default void glBlendFunc(int src, int dst) {}

    default void glViewport(int x, int y, int width, int height) {}
}
