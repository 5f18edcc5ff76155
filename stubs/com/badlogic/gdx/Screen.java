// Stand-in for libGDX's com.badlogic.gdx.Screen (also called o): written from the project's calls.
package com.badlogic.gdx;

public interface Screen {
    /** show() */
    void a();

    /** render(delta) */
    void a(float delta);

    /** resize(width, height) */
    void a(int width, int height);

    /** hide() */
    void b();

    /** dispose() */
    void c();

    /** The name Game calls; screens override either this or a(float). */
    default void render(float delta) {
        a(delta);
    }
}
