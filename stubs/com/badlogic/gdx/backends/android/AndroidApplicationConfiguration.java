// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidApplicationConfiguration: written from the project's calls.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /** The stand-in reads no sensor either way. */
    public boolean useAccelerometer = true;
    /** Likewise. */
    public boolean useCompass = true;
    /** Streams of the audio's SoundPool */
    public int maxSimultaneousSounds = 16;
}
