package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.f;
import com.galtara.bubbles.SoundPlayer;

/**
 * Shared by the cross and aim buttons; the clicked button's Boolean decides the mode.
 */
final class CrosshairButtonListener extends com.badlogic.gdx.scenes.scene2d.b.b {
        
    final ClassicNewGameScreen classicNewGameScreen;

    CrosshairButtonListener(ClassicNewGameScreen classicNewGameScreen) {
        this.classicNewGameScreen = classicNewGameScreen;
    }

    @Override
    public final void a(f event) {
        // True from the cross button, false from the aim button.
        classicNewGameScreen.setCrosshairOn((Boolean) event.b.s);
        SoundPlayer.playButtonPress();
    }
}
