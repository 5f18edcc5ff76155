// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidAudio: holds the SoundPool the project reaches by reflection.
package com.badlogic.gdx.backends.android;

import android.media.SoundPool;

import com.badlogic.gdx.Audio;

final class AndroidAudio implements Audio {
    /** Read by name through reflection (LoopingSoundPlayer). */
    private final SoundPool soundPool;

    AndroidAudio(AndroidApplicationConfiguration config) {
        soundPool = new SoundPool.Builder().setMaxStreams(config.maxSimultaneousSounds).build();
    }
}
