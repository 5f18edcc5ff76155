// Stand-in for libGDX's com.badlogic.gdx.audio.Sound: written from the project's calls.
package com.badlogic.gdx.audio;

public interface Sound {
    /** The new instance's id. */
    long play();

    void setPitch(long id, float pitch);

    void setVolume(long id, float volume);
}
