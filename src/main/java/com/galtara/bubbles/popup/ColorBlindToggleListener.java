/*
 * Click listener shared by the settings popup's colour-blind button and switch: each click reads
 * the stored colour-blind flag, asks the popup to apply its opposite, then plays the press sound
 * only when sound is on.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.SoundPlayer;

final class ColorBlindToggleListener extends ClickListener {
    
    final SettingsPopup settingsScreen;

    ColorBlindToggleListener(SettingsPopup settingsScreen) {
        this.settingsScreen = settingsScreen;
    }

    @Override
    public final void clicked(InputEvent event) {
        settingsScreen.setColorBlindEnabled(!(GamePreferences.isColorBlind()));
        if (GamePreferences.isSoundOn()) {
            SoundPlayer.playButtonPress();
        }
    }
}
