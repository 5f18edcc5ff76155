// Stand-in for libGDX's com.badlogic.gdx.audio.Sound under the name whose a(id, value) sets the pitch (b.b's sets the volume): written from the project's calls.
package com.badlogic.gdx.audio;

public interface Sound {
    /** play: the new instance's id. */
    long a();

    /** setPitch. */
    void a(long id, float pitch);
}
