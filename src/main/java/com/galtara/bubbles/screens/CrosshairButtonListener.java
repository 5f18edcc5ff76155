/*
 * Click listener for the two aiming buttons: it casts the clicked actor's userObject to Boolean,
 * passes it to setCrosshairOn on the new-game screen, and plays the press sound.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.SoundPlayer;

final class CrosshairButtonListener extends ClickListener {
        
    final ClassicNewGameScreen classicNewGameScreen;

    CrosshairButtonListener(ClassicNewGameScreen classicNewGameScreen) {
        this.classicNewGameScreen = classicNewGameScreen;
    }

    @Override
    public final void clicked(InputEvent event) {
        classicNewGameScreen.setCrosshairOn((Boolean) event.targetActor.userObject);
        SoundPlayer.playButtonPress();
    }
}
