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

    long play() {
        played.add(file);
        return ++instances;
    }

    /** A sound to be called as audio.Sound. */
    public static Sound sound(String path) {
        class Pitched extends Clip implements Sound {
            Pitched() {
                super(path);
            }

            public long a() {
                return play();
            }

            public void a(long id, float pitch) {
                this.pitch = pitch;
            }
        }
        return new Pitched();
    }

    /** A sound to be called as b.b. */
    public static com.badlogic.gdx.b.b b(String path) {
        class Voiced extends Clip implements com.badlogic.gdx.b.b {
            Voiced() {
                super(path);
            }

            public long a() {
                return play();
            }

            public void a(long id, float volume) {
                this.volume = volume;
            }
        }
        return new Voiced();
    }

    /** Music (b.a). */
    public static com.badlogic.gdx.b.a music(String path) {
        class Music extends Clip implements com.badlogic.gdx.b.a {
            Music() {
                super(path);
            }

            public void a() {
                playing = true;
                play();
            }

            public void a(boolean looping) {
                this.looping = looping;
            }

            public void a(float volume) {
                this.volume = volume;
            }

            public void b() {
                playing = false;
            }

            public void d() {
                playing = false;
            }
        }
        return new Music();
    }
}
