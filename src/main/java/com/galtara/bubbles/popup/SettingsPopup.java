/*
 * Builds and runs the main menu's settings popup: a dimming overlay, a centred panel, a sound row
 * and a colour-blind row each made of a button plus a switch image, and a close button.
 * showWithoutEvent creates every actor first and only then calls setSoundEnabled and
 * setColorBlindEnabled, because those setters swap drawables on the fields it has just filled.
 * Each row's button and switch share one toggle listener that calls back into the matching setter,
 * which updates both images and persists the preference. The open flag and the root group together
 * decide isActive and whether exit has anything to remove.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.Viewport;

public final class SettingsPopup extends Popup {

    private Group root;

    private Image soundButton;
    private Image soundSwitch;
    private Image colorBlindButton;
    private Image colorBlindSwitch;

    /**
     * Starts true, but isActive also requires root, so the popup only reports active once
     * showWithoutEvent has built it.
     */
    private boolean open = true;

    public SettingsPopup(MainMenuScreen screen) {
        super(screen);
    }

    /**
     * Forwards the flag to the owning menu screen, swaps both sound images between their on and
     * off regions, and stores the choice through GamePreferences.setSound; soundButton and
     * soundSwitch must already exist.
     */
    public final void setSoundEnabled(Boolean enable) {
        ((MainMenuScreen) screen).setSoundOn(enable);
        if (enable) {
            soundButton.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/sound_on_btn")));
            soundSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/switch_on")));
            GamePreferences.setSound(true);
        } else {
            soundButton.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/sound_off_btn")));
            soundSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/switch_off")));
            GamePreferences.setSound(false);
        }
    }

    public final void setColorBlindEnabled(Boolean enable) {
        if (enable) {
            colorBlindButton.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/colorblind_st_on")));
            colorBlindSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/switch_on")));
        } else {
            colorBlindButton.setDrawable(new TextureRegionDrawable(Assets.skin
                .getRegion("settings-menu/colorblind_st_off")));
            colorBlindSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.getRegion("settings-menu/switch_off")));
        }
        // The preference is written and saved before the bubble textures are reloaded, so a reload
        // that reads the setting sees the new value; the reload runs on every call, including the
        // first one from showWithoutEvent.
        GamePreferences.getPrefs().putBoolean("COLOR_BLIND", enable);
        GamePreferences.save();
        Assets.loadBubbleTextures();
    }

    @Override
    public final void showWithoutEvent() {
        root = new Group();
        root.addActor(new ScreenOverlay());

        final Actor popupBig =
            new Image(Assets.skin.getRegion("settings-menu/popup-big"));
        // Scaled to 80% of the region size, then centred with x = Viewport.width / 2 - width / 2;
        // a 600-wide region becomes 480 wide and, on a 480-wide viewport, lands at x = 0.
        popupBig.setSize(popupBig.getWidth() * 0.8f, popupBig.getHeight() * 0.8f);

        popupBig.setPosition(Viewport.width / 2f - popupBig.getWidth() / 2f, Viewport.height / 2f
            - popupBig.getHeight() / 2f);
        root.addActor(popupBig);

        soundButton =
            new Image(Assets.skin.getRegion("settings-menu/sound_on_btn"));
        soundSwitch = new Image(Assets.skin.getRegion("settings-menu/switch_on"));
        soundButton.setSize(soundButton.getWidth() * 0.5f, soundButton.getHeight() * 0.5f);
        soundSwitch.setSize(soundSwitch.getWidth() * 0.5f, soundSwitch.getHeight() * 0.5f);
        soundButton.setPosition(90.0f, 200.0f);
        // Centres the switch vertically on the button: y = buttonY + buttonHeight / 2 -
        // switchHeight / 2, so a 60-high button at y 200 and a 40-high switch give 200 + 30 - 20 =
        // 210.
        soundSwitch.setPosition(300.0f, soundButton.y + soundButton.getHeight() / 2
            - soundSwitch.getHeight() / 2f);

        // Syncs the freshly created images with the stored sound state; it has to come after both
        // images exist because the setter dereferences them.
        setSoundEnabled(GamePreferences.isSoundOn());

        // One listener instance goes on both images, so tapping either the button or the switch
        // toggles sound.
        SoundToggleListener soundToggleListener = new SoundToggleListener(this);

        soundButton.addListener(soundToggleListener);
        soundSwitch.addListener(soundToggleListener);

        root.addActor(soundButton);
        root.addActor(soundSwitch);

        colorBlindButton =
            new Image(Assets.skin.getRegion("settings-menu/colorblind_st_off"));
        // This starting region is replaced by the setColorBlindEnabled call below, which picks on
        // or off from the stored flag.
        colorBlindSwitch =
            new Image(Assets.skin.getRegion("settings-menu/switch_on"));
        colorBlindButton.setSize(colorBlindButton.getWidth() * 0.5f, colorBlindButton.getHeight() * 0.5f);
        colorBlindSwitch.setSize(colorBlindSwitch.getWidth() * 0.5f, colorBlindSwitch.getHeight() * 0.5f);
        colorBlindButton.setPosition(90.0f, 330.0f);
        colorBlindSwitch.setPosition(300.0f, colorBlindButton.y
            + colorBlindButton.getHeight() / 2 - colorBlindSwitch.getHeight() / 2f);

        setColorBlindEnabled(GamePreferences.isColorBlind());

        ColorBlindToggleListener colorBlindToggleListener = new ColorBlindToggleListener(this);

        colorBlindButton.addListener(colorBlindToggleListener);
        colorBlindSwitch.addListener(colorBlindToggleListener);

        root.addActor(colorBlindButton);
        root.addActor(colorBlindSwitch);

        final Image closeButton =
            new Image(Assets.skin.getRegion("settings-menu/x_btn"));
        closeButton.setSize(closeButton.getWidth() * 0.8f, closeButton.getHeight() * 0.8f);
        // Aligns the close button's right edge with the panel's right edge, at the panel's y.
        closeButton.setPosition(popupBig.x + popupBig.getWidth() - closeButton.getWidth(),
            popupBig.y);

        closeButton.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event) {
                // Clearing open makes isActive false at once; root stays non-null, and a later
                // exit skips its removal because open is false.
                open = false;
                root.remove();
            }
        });
        root.addActor(closeButton);
        addActor(root);
        // Re-arms the flag, so a popup closed with the close button reports active again after
        // being shown anew.
        open = true;
    }

    @Override
    public final boolean isActive() {
        return open && root != null;
    }

    @Override
    public final void exit() {
        // Removes and drops the group only while it is still showing; a second call, or one after
        // the close button, does nothing.
        if (open && root != null) {
            root.remove();
            root = null;
        }
    }
}
