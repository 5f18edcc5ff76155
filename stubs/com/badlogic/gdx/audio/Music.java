// Stand-in for libGDX's com.badlogic.gdx.audio.Music: written from the project's calls.
package com.badlogic.gdx.audio;

public interface Music {
    void play();

    void setLooping(boolean looping);

    void setVolume(float volume);

    void pause();

    void stop();
}
