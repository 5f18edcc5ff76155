/*
 * Plays sounds held by Assets.assetManager and returns without doing anything while the sound
 * preference is off. play and playRandomPop hand their work to a fixed pool of 30 threads and take
 * the shared lock before looking a sound up. playWithVolume plays on the calling thread. The path
 * arrays are also queued by Assets.queueAssets, so they must be loaded before any playback.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Sound;
import com.galtara.widget.MathUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SoundPlayer {

    public static float volume = 0.1f;

    private static boolean initialized = false;

    public static final String popSounds[] = new String[17];

    static {
        for (int i = 0; i < popSounds.length; i++) {
            // Builds names from "sounds/bub_pop (1).wav" through "sounds/bub_pop (17).wav".
            popSounds[i] = "sounds/bub_pop (" + (i + 1) + ").wav";
        }
    }

    public static final String bonusSounds[] = new String[13];

    static {
        for (int i = 0; i < bonusSounds.length; i++) {
            bonusSounds[i] =
                    "sounds/bonus (" + (i + 1) + ").ogg";
        }
    }

    private static Sound getSound(String key) {
        return Assets.assetManager.get(key);
    }

    public static final Object lock = new Object();
    public static ExecutorService executor =
            Executors.newFixedThreadPool(30);

    public static void play(final String key) {
        if (!GamePreferences.isSoundOn()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Sound sound;
                // The lock makes lookups from the pool threads use the manager one at a time.
                synchronized (lock) {
                    sound = getSound(key);
                }
                if (sound != null) {
                    sound.play();
                }
            }
        });
    }

    public static void playWithVolume(String key, float volume) {
        if (!GamePreferences.isSoundOn()) {
            return;
        }

        Sound sound = getSound(key);
        long id = sound.play();
        sound.setVolume(id, volume);
    }

    public static void playRandomPop(final float vol) {
        if (!GamePreferences.isSoundOn()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Picks a random index bounded by the last array position, so any of the 17 pop
                // sounds can play.
                int k = MathUtil.randomIntUpTo(popSounds.length - 1);
                synchronized (lock) {
                    Sound sound =
                            getSound(popSounds[k]);
                    if (sound != null) {
                        long id = sound.play();
                        sound.setVolume(id, vol);
                    }
                }
            }
        });
    }

    public static void playBonus(int nBubbles) {
        // Bubble counts beyond the last index are clamped to it. For example, 20 bubbles plays
        // "bonus (13).ogg", while 5 bubbles plays "bonus (6).ogg".
        int i = nBubbles > bonusSounds.length - 1 ?
                bonusSounds.length - 1 : nBubbles;
        play(bonusSounds[i]);
    }

    public static void playButtonPress() {
        SoundPlayer.play("sounds/button_press.wav");
    }

    public static void playButtonBack() {
        SoundPlayer.play("sounds/button_back.wav");
    }
}
