// Stand-in for libGDX's com.badlogic.gdx.ApplicationListener (obfuscated b_2): written from the project's calls.
package com.badlogic.gdx;

public interface b_2 {
    /** create() */
    void a();

    /** resize(width, height) */
    void a(int width, int height);

    /** render() */
    void b();

    /** pause() */
    void c();

    /** resume() */
    void d();

    /** dispose() */
    void e();
}
