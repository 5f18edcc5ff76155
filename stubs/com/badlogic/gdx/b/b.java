// Stand-in for libGDX's Sound under its obfuscated name b.b, whose a(id, value) sets the volume (audio.Sound's sets the pitch).
package com.badlogic.gdx.b;

public interface b {
    /** play: the new instance's id. */
    long a();

    /** setVolume. */
    void a(long id, float volume);
}
