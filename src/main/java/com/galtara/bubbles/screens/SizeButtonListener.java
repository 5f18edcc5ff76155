package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.ClassicLevels;

/**
 * Shared by the three size buttons; reads the clicked button's stored size.
 */
final class SizeButtonListener extends ClickListener {
        
    final ClassicNewGameScreen classicNewGameScreen;

    SizeButtonListener(ClassicNewGameScreen classicNewGameScreen) {
        this.classicNewGameScreen = classicNewGameScreen;
    }

    @Override
    public final void clicked(InputEvent event) {
        // The event's target must be one of the size buttons, whose userObject holds a BubbleSize.
        classicNewGameScreen.setBubbleSize((ClassicLevels.BubbleSize) event.targetActor.userObject);
        SoundPlayer.playButtonPress();
    }
}
