package com.galtara.bubbles.popup;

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
    protected PooledEventDispatcher<PooledEvent> actions;
    protected com.badlogic.gdx.scenes.scene2d.ui.c overlay;
    protected com.badlogic.gdx.scenes.scene2d.e pauseMenu;
    protected com.badlogic.gdx.scenes.scene2d.ui.c audioButton;

    public PausePopup(BoardGame screen, PooledEventDispatcher<PooledEvent> actions) {
        super(screen);
        pauseMenu = null;

        this.actions = actions;
    }

    @Override
    public final void enter(BaseEvent event) {
        super.enter(event);

        com.badlogic.gdx.scenes.scene2d.ui.c btn;
        final com.badlogic.gdx.scenes.scene2d.e menu = new com.badlogic.gdx.scenes.scene2d.e();

        if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
            com.badlogic.gdx.scenes.scene2d.ui.c popupBg = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin.b_3.findRegion("pause/bg"));
            popupBg.a(Viewport.width / 2.0F + GameConfig.PAUSE_POPUP_BG_X - popupBg.f() / 2, GameConfig.PAUSE_POPUP_BG_Y);
            menu.b(popupBg);
        }
        menu.c(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);

        // resume button
        btn = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin.b_3.findRegion("pause/resume-btn"));
        btn.a(Viewport.width / 2.0F - btn.f() / 2 + GameConfig.PAUSE_BTN_RESUME_X, GameConfig.PAUSE_BTN_RESUME_Y);
        ButtonFactory.attachClickSound(btn);
        btn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public final void run() {
                        PopupManager.remove(PausePopup.this);
                    }
                }, 0.05F);
            }
        });
        menu.b(btn);

        // restart button
        btn = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin.b_3.findRegion("pause/restart-btn"));
        btn.a(Viewport.width / 2.0F - btn.f() / 2 + GameConfig.PAUSE_BTN_RESTART_X, GameConfig.PAUSE_BTN_RESTART_Y);
        ButtonFactory.attachClickSound(btn);
        btn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                Timer.schedule(new Timer.Task() {
                    @Override
                    public final void run() {
                        PopupManager.remove(PausePopup.this);
                        ((BoardGame) screen).restart();
                    }
                }, 0.05F);
            }
        });
        menu.b(btn);

        // exit button
        final com.badlogic.gdx.scenes.scene2d.ui.c exitButton = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin.b_3.findRegion("pause/exit-btn"));
        exitButton.a(Viewport.width / 2.0F - exitButton.f() / 2 + GameConfig.PAUSE_BTN_EXIT_X, GameConfig.PAUSE_BTN_EXIT_Y);
        ButtonFactory.attachClickSound(exitButton);
        exitButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                exitButton.f_3 = com.badlogic.gdx.scenes.scene2d.i.b;
                if (overlay != null) {
                    overlay.b();
                }
                if (pauseMenu != null) {
                    pauseMenu.b();
                }

                pauseMenu = null;
                overlay = null;
                ValueEvent exitGameEvent = (ExitGameEvent) PooledEvent.obtain(ExitGameEvent.class);
                exitGameEvent.count = -1;
                if (screen instanceof BaseScreen) {
                    exitGameEvent.count = ((BaseScreen) screen).getMoveIndex();
                }

                actions.post(exitGameEvent);
            }
        });
        menu.b(exitButton);

        if (GameConfig.SHARE_BUTTON) {
            btn = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.b_3.findRegion("social/share-btn")));
            ButtonFactory.attachClickSound(btn);
            btn.a(Viewport.width / 2.0F + GameConfig.PAUSE_SHARE_BTN_X - btn.f() / 2, GameConfig.PAUSE_SHARE_BTN_Y);
            btn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    AnalyticsHolder.logScreenView("Share");
                    ActionHolder.fire();
                }
            });
            menu.b(btn);
        }

        if (GameConfig.AUDIO_BUTTON) {
            audioButton = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.b_3.findRegion("main/audio-off-btn")));
            ButtonFactory.attachClickSound(audioButton);
            audioButton.a(Viewport.width / 2.0F + GameConfig.PAUSE_AUDIO_BTN_X - audioButton.f() / 2,
                    GameConfig.PAUSE_AUDIO_BTN_Y);
            audioButton.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    setAudioEnabled(!GamePreferences.isSoundOn());
                    if (GamePreferences.isSoundOn()) {
                        SoundPlayer.playButtonPress();
                    }
                    SessionStats.storeSoundPreference();
                }
            });
            setAudioEnabled(GamePreferences.isSoundOn());
            SessionStats.storeSoundPreference();

            menu.b(audioButton);
        }

        pauseMenu = menu;

        if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
            // set menu offscreen
            pauseMenu.a(-1000.0F, 0F);

            // animate
            pauseMenu.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(0.F, 0.F, 0.4F,
                    new Interpolation.SwingOut(0.6F))));
        } else {
            pauseMenu.a(0.0F, 0.0F);
            pauseMenu.d(0.0F, 0.0F);
            pauseMenu.c(GameConfig.designWidth / 2.0F, GameConfig.designHeight / 2.0F);
            pauseMenu.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(1.f, 1.f, 0.3F,
                    Interpolation.pow2)));
        }

        overlay = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.background);
        overlay.a(-GameConfig.designWidth, -GameConfig.designHeight);
        overlay.b(3.0F * GameConfig.designWidth, 3.0F * GameConfig.designHeight);
        overlay.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;
        overlay.b(1.f, 1.f, 1.f, 0.0F);

        overlay.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(1.0F, 0.1F)));

        b(overlay);
        b(pauseMenu);
    }

    @Override
    public final void exit() {
        if (overlay != null) {
            overlay.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0F, 0.2F),
                    com.badlogic.gdx.scenes.scene2d.a.a.a()));
            overlay = null;
        }

        if (pauseMenu != null) {
            if (GameConfig.PAUSE_BUTTONS_RELATIVE) {
                pauseMenu.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(2000F,
                        0.0F, 0.4F, new Interpolation.SwingIn(0.5F))), com.badlogic.gdx.scenes.scene2d.a.a.a()));
            } else {
                pauseMenu.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.b(0.0F,
                        0.0F, 0.2F, Interpolation.pow2)), com.badlogic.gdx.scenes.scene2d.a.a.a()));
            }
            pauseMenu = null;
        }

        super.exit();
    }

    public final void setAudioEnabled(Boolean isOn) {
        if (isOn) {
            audioButton.a(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.b_3.findRegion("main/audio-on-btn")));
            GamePreferences.setSound(Boolean.valueOf(true));
        } else {
            audioButton.a(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.b_3.findRegion("main/audio-off-btn")));
            GamePreferences.setSound(Boolean.valueOf(false));
        }

    }
}
