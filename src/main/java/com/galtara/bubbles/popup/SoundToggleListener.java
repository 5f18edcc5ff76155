/*
 * Toggles sound from the settings popup's button or switch by applying the inverse of the stored
 * flag. The flag is read again afterwards, so the press sound plays only when sound was just
 * turned on; SessionStats then records the choice.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.SessionStats;
import com.galtara.bubbles.SoundPlayer;

final class SoundToggleListener extends ClickListener {
    
    final SettingsPopup settingsScreen;

    SoundToggleListener(SettingsPopup settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    @Override
    public final void clicked(InputEvent event) {
        settingsScreen.setSoundEnabled(!GamePreferences.isSoundOn());
        if (GamePreferences.isSoundOn()) {
            SoundPlayer.playButtonPress();
        }
        SessionStats.storeSoundPreference();
    }
}
