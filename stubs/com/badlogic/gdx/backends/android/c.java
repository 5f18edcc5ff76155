// Stand-in for libGDX's AndroidApplicationConfiguration (obfuscated backends.android.c): written from the project's calls.
package com.badlogic.gdx.backends.android;

public class c {
    /** useAccelerometer (the stand-in reads no sensor either way) */
    public boolean h = true;
    /** useCompass (likewise) */
    public boolean j = true;
    /** maxSimultaneousSounds: streams of the audio's SoundPool */
    public int q = 16;
}
