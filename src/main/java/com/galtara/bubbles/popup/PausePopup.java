/*
 * Shows the pause menu over the board. enter() builds resume, restart and exit buttons, plus
 * optional share and audio buttons, into one group. It animates that group in over a full-screen
 * overlay that fades in. exit() animates both away and then lets the base class restore the
 * screen. Resume and restart close the popup through PopupManager. Exit tears the popup down
 * itself and posts an exit event carrying the level number.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.ActionHolder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.SessionStats;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.ValueEvent;
import com.galtara.services.AnalyticsHolder;

final public class PausePopup extends Popup {
    /**
     * Dispatcher that receives the exit-game event.
     */
    protected PooledEventDispatcher<PooledEvent> actions;
    /**
     * Set by enter() and cleared when the popup closes, so a later exit() skips animating an actor
     * that is already gone.
     */
    protected Image overlay;
    protected Group pauseMenu;
    /**
     * Only created when GameConfig.AUDIO_BUTTON is set; setAudioEnabled() relies on it.
     */
    protected Image audioButton;

    public PausePopup(BoardGame screen, PooledEventDispatcher<PooledEvent> actions) {
        super(screen);
        pauseMenu = null;

        this.actions = actions;
    }

    @Override
    public final void enter(BaseEvent event) {
        // The base enter() hides the screen and marks this popup active; exit() depends on that
        // flag.
        super.enter(event);

        Image btn;
        final Group menu = new Group();

        if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
            Image popupBg = new Image(Assets.skin.atlas.findRegion("pause/bg"));
            // Centres the background horizontally, then shifts it by the configured offset: x =
            // width/2 + offset - imageWidth/2. The buttons below follow the same rule.
            popupBg.setPosition(Viewport.width / 2.0F + GameConfig.PAUSE_POPUP_BG_X - popupBg.getWidth() / 2, GameConfig.PAUSE_POPUP_BG_Y);
            menu.addActor(popupBg);
        }
        menu.setOrigin(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);

        // resume button
        btn = new Image(Assets.skin.atlas.findRegion("pause/resume-btn"));
        btn.setPosition(Viewport.width / 2.0F - btn.getWidth() / 2 + GameConfig.PAUSE_BTN_RESUME_X, GameConfig.PAUSE_BTN_RESUME_Y);
        ButtonFactory.attachClickSound(btn);
        btn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // Removal is deferred by 0.05 seconds on the Timer instead of running inside the
                // click handler.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public final void run() {
                        PopupManager.remove(PausePopup.this);
                    }
                }, 0.05F);
            }
        });
        menu.addActor(btn);

        // restart button
        btn = new Image(Assets.skin.atlas.findRegion("pause/restart-btn"));
        btn.setPosition(Viewport.width / 2.0F - btn.getWidth() / 2 + GameConfig.PAUSE_BTN_RESTART_X, GameConfig.PAUSE_BTN_RESTART_Y);
        ButtonFactory.attachClickSound(btn);
        btn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public final void run() {
                        // The popup is closed first, which calls the screen's onShow(), and only
                        // then is the board restarted.
                        PopupManager.remove(PausePopup.this);
                        ((BoardGame) screen).restart();
                    }
                }, 0.05F);
            }
        });
        menu.addActor(btn);

        // exit button
        final Image exitButton = new Image(Assets.skin.atlas.findRegion("pause/exit-btn"));
        exitButton.setPosition(Viewport.width / 2.0F - exitButton.getWidth() / 2 + GameConfig.PAUSE_BTN_EXIT_X, GameConfig.PAUSE_BTN_EXIT_Y);
        ButtonFactory.attachClickSound(exitButton);
        exitButton.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // Disabling the button stops repeated clicks from posting more than one exit
                // event.
                exitButton.touchable = Touchable.disabled;
                // The overlay and menu are removed at once, with no animation. Nulling them makes
                // any later exit() skip its fade and slide steps.
                if (overlay != null) {
                    overlay.remove();
                }
                if (pauseMenu != null) {
                    pauseMenu.remove();
                }

                pauseMenu = null;
                overlay = null;
                ValueEvent exitGameEvent = PooledEvent.obtain(ExitGameEvent.class);
                // -1 is sent when the screen is not a BaseScreen; otherwise the event carries that
                // screen's level.
                exitGameEvent.count = -1;
                if (screen instanceof BaseScreen) {
                    exitGameEvent.count = ((BaseScreen) screen).getLevel();
                }

                actions.post(exitGameEvent);
            }
        });
        menu.addActor(exitButton);

        if (GameConfig.SHARE_BUTTON) {
            btn = new Image(new TextureRegionDrawable(Assets.skin.atlas.findRegion("social/share-btn")));
            ButtonFactory.attachClickSound(btn);
            btn.setPosition(Viewport.width / 2.0F + GameConfig.PAUSE_SHARE_BTN_X - btn.getWidth() / 2, GameConfig.PAUSE_SHARE_BTN_Y);
            btn.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    AnalyticsHolder.logScreenView("Share");
                    ActionHolder.fire();
                }
            });
            menu.addActor(btn);
        }

        if (GameConfig.AUDIO_BUTTON) {
            audioButton = new Image(new TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
            ButtonFactory.attachClickSound(audioButton);
            audioButton.setPosition(Viewport.width / 2.0F + GameConfig.PAUSE_AUDIO_BTN_X - audioButton.getWidth() / 2,
                    GameConfig.PAUSE_AUDIO_BTN_Y);
            audioButton.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    // setAudioEnabled() writes the new preference, so the check on the next line
                    // reads the toggled value. The press sound plays only when sound has just been
                    // turned on.
                    setAudioEnabled(!GamePreferences.isSoundOn());
                    if (GamePreferences.isSoundOn()) {
                        SoundPlayer.playButtonPress();
                    }
                    SessionStats.storeSoundPreference();
                }
            });
            // Syncs the icon with the stored preference each time the popup opens.
            setAudioEnabled(GamePreferences.isSoundOn());
            SessionStats.storeSoundPreference();

            menu.addActor(audioButton);
        }

        pauseMenu = menu;

        // Relative layout: the menu slides from x = -1000 to 0 over 0.4 s with a swing-out ease.
        // Otherwise it grows from scale 0 to 1 around the design centre over 0.3 s.
        if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
            // set menu offscreen
            pauseMenu.setPosition(-1000.0F, 0F);

            // animate
            pauseMenu.addAction(Actions.sequence(Actions.moveTo(0.F, 0.F, 0.4F,
                    new Interpolation.SwingOut(0.6F))));
        } else {
            pauseMenu.setPosition(0.0F, 0.0F);
            pauseMenu.setScale(0.0F, 0.0F);
            pauseMenu.setOrigin(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);
            pauseMenu.addAction(Actions.sequence(Actions.scaleTo(1.f, 1.f, 0.3F,
                    Interpolation.pow2)));
        }

        overlay = new Image(Assets.background);
        // The overlay is three design sizes wide and tall, offset by one design size, so it covers
        // past every screen edge. For a 480x800 design it spans from (-480, -800) with size
        // 1440x2400.
        overlay.setPosition(-GameConfig.designWidth, -GameConfig.designHeight);
        overlay.setSize(3.0F * GameConfig.designWidth, 3.0F * GameConfig.designHeight);
        // A touchable overlay catches input so the board underneath cannot be clicked. It starts
        // fully transparent and fades to opaque over 0.1 s.
        overlay.touchable = Touchable.enabled;
        overlay.setColor(1.f, 1.f, 1.f, 0.0F);

        overlay.addAction(Actions.sequence(Actions.alpha(1.0F, 0.1F)));

        // The overlay is added before the menu so it draws beneath the buttons.
        addActor(overlay);
        addActor(pauseMenu);
    }

    @Override
    public final void exit() {
        if (overlay != null) {
            // Fades out over 0.2 s, then removes itself. The field is cleared at once, so a second
            // exit() does nothing here.
            overlay.addAction(Actions.sequence(Actions.alpha(0.0F, 0.2F),
                    Actions.removeActor()));
            overlay = null;
        }

        if (pauseMenu != null) {
            if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
                // Slides off to x = 2000 in relative layout, or shrinks to scale 0, and then
                // removes the actor.
                pauseMenu.addAction(Actions.sequence(Actions.sequence(Actions.moveTo(2000F,
                        0.0F, 0.4F, new Interpolation.SwingIn(0.5F))), Actions.removeActor()));
            } else {
                pauseMenu.addAction(Actions.sequence(Actions.sequence(Actions.scaleTo(0.0F,
                        0.0F, 0.2F, Interpolation.pow2)), Actions.removeActor()));
            }
            pauseMenu = null;
        }

        // Runs after the closing animations are queued. It restores the screen only if the popup
        // was still active.
        super.exit();
    }

    /**
     * Precondition: audioButton must exist, which requires AUDIO_BUTTON and a prior enter(). Sets
     * the icon and persists the sound preference together.
     */
    public final void setAudioEnabled(Boolean isOn) {
        if (isOn) {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-on-btn")));
            GamePreferences.setSound(true);
        } else {
            audioButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
            GamePreferences.setSound(false);
        }

    }
}
