/*
 * Plays the game's sound effects when sound is on in GamePreferences. The SoundBank is created on
 * first use from the files under sounds/, and preload() queues the same files on an AssetManager.
 * playPop() picks one of three pop sounds and raises its pitch for pops in quick succession.
 * playBzzt() picks a buzz and plays it at a random pitch of 0.8 to 1.2.
 */
package com.galtara.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubblegame.SoundBank;
import com.galtara.bubbles.GamePreferences;
import com.galtara.widget.MathUtil;

public final class SoundManager {
    private static SoundBank soundBank;
    private static float comboPitch = 1.0F;
    private static long lastPopTime;

    /**
     * popSoundNames and bzztSoundNames list entries of this array without their extensions.
     */
    public static final String[] soundFiles = {
            "bub_pop (1).wav",
            "bub_pop (6).wav",
            "bub_pop (11).wav",
            "bub_park.wav",
            "cannon_pop.wav",
            "swap.mp3",
            "bomb_boom.mp3",
            "electric.mp3",
            "mold_laugh.mp3",
            "mold_stick.mp3",
            "vent_shred.mp3",
            "foam.mp3",
            "bzzt1.mp3",
            "bzzt2.mp3",
            "bzzt3.mp3"
    };

    private static final String[] popSoundNames = {
            "bub_pop (1)",
            "bub_pop (6)",
            "bub_pop (11)"
    };

    private static final String[] bzztSoundNames = {
            "bzzt1",
            "bzzt2",
            "bzzt3"
    };

    private static SoundBank getSoundBank() {
        if (soundBank == null) {
            soundBank = new SoundBank("sounds/", soundFiles);
        }
        return soundBank;
    }

    public static void preload(AssetManager assetManager) {
        for (int i = 0; i < soundFiles.length; i++) {
            assetManager.load("sounds/" + soundFiles[i], Sound.class);
        }
    }

    public static void play(String name) {
        if (!GamePreferences.isSoundOn()) return;
        getSoundBank().getSound(name).play();
    }

    public static void playPop() {
        if (!GamePreferences.isSoundOn()) return;

        // pops in quick succession rise in pitch, up to twice the base pitch
        if (System.currentTimeMillis() - lastPopTime > 500) comboPitch = 1.0F;
        // Caps the pitch; with the 0.02 step, the 51st pop in a run, each less than 500 ms after
        // the previous one, plays at 2.0.
        if (comboPitch > 2.0F) comboPitch = 2.0F;
        lastPopTime = System.currentTimeMillis();

        int index = MathUtil.randomIntUpTo(popSoundNames.length - 1);
        String name = popSoundNames[index];
        Sound sound = getSoundBank().getSound(name);
        // play() returns the id of the new instance, so setPitch changes only this playback.
        sound.setPitch(sound.play(), comboPitch);
        // Raised after playing, so the first pop of a run plays at 1.0 and the tenth at 1.18.
        comboPitch += 0.02F;
    }

    public static void playBzzt() {
        if (!GamePreferences.isSoundOn()) return;
        int index = MathUtil.randomIntUpTo(bzztSoundNames.length - 1);
        String name = bzztSoundNames[index];
        Sound sound = getSoundBank().getSound(name);
        sound.setPitch(sound.play(), MathUtil.randomFloatBetween(0.8F, 1.2F));
    }
}
