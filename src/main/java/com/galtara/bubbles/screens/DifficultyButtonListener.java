/*
 * Click listener shared by the classic new-game screen's four difficulty buttons: each click
 * passes the clicked button's stored difficulty to setDifficulty, which updates the pressed images
 * and the selection, then plays the press sound.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.ClassicLevels;

final class DifficultyButtonListener extends ClickListener {
    
    final ClassicNewGameScreen classicNewGameScreen;

    DifficultyButtonListener(ClassicNewGameScreen classicNewGameScreen) {
        this.classicNewGameScreen = classicNewGameScreen;
    }

    @Override
    public final void clicked(InputEvent event) {
        // The cast only works because each difficulty button's userObject is set to a Difficulty.
        classicNewGameScreen.setDifficulty((ClassicLevels.Difficulty) event.targetActor.userObject);
        SoundPlayer.playButtonPress();
    }
}
