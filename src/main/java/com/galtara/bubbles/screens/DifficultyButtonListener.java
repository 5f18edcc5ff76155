package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.f;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.ClassicLevels;

/**
 * Shared by the four difficulty buttons; reads the choice from the clicked button.
 */
final class DifficultyButtonListener extends com.badlogic.gdx.scenes.scene2d.b.b {
    
    final ClassicNewGameScreen classicNewGameScreen;

    DifficultyButtonListener(ClassicNewGameScreen classicNewGameScreen) {
        this.classicNewGameScreen = classicNewGameScreen;
    }

    @Override
    public final void a(f event) {
        // The cast only works because each difficulty button's value field is set to a Difficulty.
        classicNewGameScreen.setDifficulty((ClassicLevels.Difficulty) event.b.s);
        SoundPlayer.playButtonPress();
    }
}
