// Stand-in for libGDX's Music under its obfuscated name b.a: written from the project's calls.
package com.badlogic.gdx.b;

public interface a {
    /** play. */
    void a();

    /** setLooping. */
    void a(boolean looping);

    /** setVolume. */
    void a(float volume);

    /** pause. */
    void b();

    /** stop. */
    void d();
}
