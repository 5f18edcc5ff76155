// Stand-in for the Android backend's sounds and music (AndroidSound, AndroidMusic): they keep their state and record what played; nothing is decoded.
package com.badlogic.gdx.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Clip {
    /** The file of every sound or music played, in order, until someone clears it (sounds play on worker threads). */
    public static final List<String> played = Collections.synchronizedList(new ArrayList<>());
    public final String file;
    public boolean playing, looping;
    public float volume = 1, pitch = 1;
    private long instances;

    private Clip(String file) {
        this.file = file;
    }

    long record() {
        played.add(file);
        return ++instances;
    }

    public static Sound sound(String path) {
        class AndroidSound extends Clip implements Sound {
            AndroidSound() {
                super(path);
            }

            public long play() {
                return record();
            }

            /**
             * The id is ignored: pitch and volume apply to every instance, where libGDX changes
             * only that one.
             */
            public void setPitch(long id, float pitch) {
                this.pitch = pitch;
            }

            public void setVolume(long id, float volume) {
                this.volume = volume;
            }
        }
        return new AndroidSound();
    }

    public static Music music(String path) {
        class AndroidMusic extends Clip implements Music {
            AndroidMusic() {
                super(path);
            }

            public void play() {
                playing = true;
                record();
            }

            public void setLooping(boolean looping) {
                this.looping = looping;
            }

            public void setVolume(float volume) {
                this.volume = volume;
            }

            public void pause() {
                playing = false;
            }

            public void stop() {
                playing = false;
            }
        }
        return new AndroidMusic();
    }
}
