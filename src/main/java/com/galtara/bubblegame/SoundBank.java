/*
 * Holds loaded sound effects under short names for getSound.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.Assets;
import com.galtara.services.Logger;

import java.util.HashMap;
import java.util.Map;

public final class SoundBank {
    private final Map<String, Sound> sounds;

    public final Sound getSound(String name) {
        Sound sound = this.sounds.get(name);
        // A missing name is logged and returns null, so callers must handle null.
        if (sound == null) {
            Logger.log("WARNING: sound effect " + name + " not found!");
        }
        return sound;
    }

    /** Loads each file below path; sounds are keyed by file name without extension. */
    public SoundBank(String path, String... files) {
        AssetManager assetManager = Assets.assetManager;
        this.sounds = new HashMap<>();
        for (int i = 0; i < files.length; i++) {
            String file = files[i];
            // path is joined as is, so it needs its trailing separator; "pop.ogg" is keyed as
            // "pop", a name without a dot throws, and a repeated base name keeps the later sound.
            this.sounds.put(file.substring(0, file.lastIndexOf(".")), assetManager.get(path + files[i], Sound.class));
        }
    }
}
