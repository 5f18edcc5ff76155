/*
 * Starts the game, advances three seconds of looper time, and checks that the current screen is
 * the main menu. It also checks that the last frame's recorded draws name each mode button under
 * main/; a failed check prints the whole draw list.
 */
package com.selvanor.main;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameActivityTest {

    @Test
    public void startsThroughTheSplashToTheMainMenuWithItsModeButtons() {
        GameActivity activity = Device.start();
        Device.wait(activity, 3);
        assertTrue(BubbleGame.instance.getScreen() instanceof MainMenuScreen);
        String drawn = String.join("\n", SpriteBatch.drawn);
        for (String button : new String[] {"play", "classic", "arcade", "floating", "blaster", "popper"}) {
            assertTrue(button + " in\n" + drawn, drawn.contains("main/" + button + "-btn"));
        }
    }
}
