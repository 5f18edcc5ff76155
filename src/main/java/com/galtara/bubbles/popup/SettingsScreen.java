package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.Viewport;

/**
 * Settings popup with sound and colour-blind toggles; each toggle is an icon button plus a switch
 * image sharing one listener.
 */
public final class SettingsScreen extends Popup {

    private e root;

    private c soundButton;
    private c soundSwitch;
    private c colorBlindButton;
    private c colorBlindSwitch;

    /**
     * Read by isActive; cleared by the close button so the popup reports itself inactive once its
     * root is removed.
     */
    private boolean loaded = true;

    public SettingsScreen(MainMenuScreen screen) {
        super(screen);
    }

    /**
     * Updates the screen's sound state, both images and the stored preference together so they
     * never disagree.
     */
    public final void setSoundEnabled(Boolean enable) {
        ((MainMenuScreen) screen).setSoundOn(enable);
        if (enable) {
            soundButton.a(new i(Assets.skin.regions.getRegion("settings-menu/sound_on_btn")));
            soundSwitch.a(new i(Assets.skin.regions.getRegion("settings-menu/switch_on")));
            GamePreferences.setSound(true);
        } else {
            soundButton.a(new i(Assets.skin.regions.getRegion("settings-menu/sound_off_btn")));
            soundSwitch.a(new i(Assets.skin.regions.getRegion("settings-menu/switch_off")));
            GamePreferences.setSound(false);
        }
    }

    /**
     * Persists the flag and saves at once, then reloads bubble textures so the board picks up the
     * new palette.
     */
    public final void setColorBlindEnabled(Boolean enable) {
        if (enable) {
            colorBlindButton.a(new i(Assets.skin.regions.getRegion("settings-menu/colorblind_st_on")));
            colorBlindSwitch.a(new i(Assets.skin.regions.getRegion("settings-menu/switch_on")));
        } else {
            colorBlindButton.a(new i(Assets.skin
                .regions.getRegion("settings-menu/colorblind_st_off")));
            colorBlindSwitch.a(new i(Assets.skin.regions.getRegion("settings-menu/switch_off")));
        }
        GamePreferences.getPrefs().putBoolean("COLOR_BLIND", enable);
        GamePreferences.save();
        // Must run after the preference is written, since the reload follows the stored flag.
        Assets.loadBubbleTextures();
    }

    @Override
    public final void showWithoutEvent() {
        root = new e();
        root.b(new ScreenOverlay());

        final b_2 popupBig =
            new c(Assets.skin.regions.getRegion("settings-menu/popup-big"));
        // Scales the popup to 80% of its region size before centring, so centring uses the scaled
        // size.
        popupBig.b(popupBig.f() * 0.8f, popupBig.g() * 0.8f);

        popupBig.a(Viewport.width / 2f - popupBig.f() / 2f, Viewport.height / 2f
            - popupBig.g() / 2f);
        root.b(popupBig);

        soundButton =
            new c(Assets.skin.regions.getRegion("settings-menu/sound_on_btn"));
        soundSwitch = new c(Assets.skin.regions.getRegion("settings-menu/switch_on"));
        soundButton.b(soundButton.f() * 0.5f, soundButton.g() * 0.5f);
        soundSwitch.b(soundSwitch.f() * 0.5f, soundSwitch.g() * 0.5f);
        soundButton.a(90.0f, 200.0f);
        // Vertically centres the switch on the button's middle: button y plus half its height
        // minus half the switch height.
        soundSwitch.a(300.0f, soundButton.j_3 + soundButton.g() / 2
            - soundSwitch.g() / 2f);

        // Called only after both images exist, because it swaps their drawables; this also picks
        // the start images from the stored setting.
        setSoundEnabled(GamePreferences.isSoundOn());

        SoundToggleListener soundToggleListener = new SoundToggleListener(this);

        soundButton.a(soundToggleListener);
        soundSwitch.a(soundToggleListener);

        root.b(soundButton);
        root.b(soundSwitch);

        colorBlindButton =
            new c(Assets.skin.regions.getRegion("settings-menu/colorblind_st_off"));
        // Starting images are overwritten by setColorBlindEnabled just below.
        colorBlindSwitch =
            new c(Assets.skin.regions.getRegion("settings-menu/switch_on"));
        colorBlindButton.b(colorBlindButton.f() * 0.5f, colorBlindButton.g() * 0.5f);
        colorBlindSwitch.b(colorBlindSwitch.f() * 0.5f, colorBlindSwitch.g() * 0.5f);
        colorBlindButton.a(90.0f, 330.0f);
        colorBlindSwitch.a(300.0f, colorBlindButton.j_3
            + colorBlindButton.g() / 2 - colorBlindSwitch.g() / 2f);

        // Also saves the preference and reloads bubble textures every time the popup opens.
        setColorBlindEnabled(GamePreferences.isColorBlind());

        ColorBlindToggleListener colorBlindToggleListener = new ColorBlindToggleListener(this);

        colorBlindButton.a(colorBlindToggleListener);
        colorBlindSwitch.a(colorBlindToggleListener);

        root.b(colorBlindButton);
        root.b(colorBlindSwitch);

        final c closeButton =
            new c(Assets.skin.regions.getRegion("settings-menu/x_btn"));
        closeButton.b(closeButton.f() * 0.8f, closeButton.g() * 0.8f);
        // Places the close button flush with the popup's right edge, at the popup's bottom y.
        closeButton.a(popupBig.i_3 + popupBig.f() - closeButton.f(),
            popupBig.j_3);

        closeButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {

            @Override
            public final void a(f event) {
                loaded = false;
                root.b();
            }
        });
        root.b(closeButton);
        b(root);
        // Set last so the popup counts as active only once its content is attached.
        loaded = true;
    }

    @Override
    public final boolean isActive() {
        return loaded && root != null;
    }

    @Override
    public final void exit() {
        // Skipped after the close button ran, because that path already removed the root.
        if (loaded && root != null) {
            root.b();
            root = null;
        }
    }
}
