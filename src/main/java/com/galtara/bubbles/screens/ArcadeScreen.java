/*
 * Builds the arcade-mode game screen for one level index. The constructor stores the index in a
 * static before the superclass constructor runs, and createController, which that constructor
 * calls, reads it back to build an ArcadeLevel. createController then registers overlays, effects,
 * scoring and event listeners on the message bus. The level, particle layer and sound listener go
 * inside a FollowCamera that scrolls with the level's progress, and the overlays and dispatchers
 * are attached directly to the root.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.board.ArcadeLevel;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.endgame.LevelEndOverlay;
import com.galtara.bubbles.endgame.ResultOverlay;
import com.galtara.bubbles.gameplay.BatchDeathCounter;
import com.galtara.bubbles.gameplay.EventDispatcher;
import com.galtara.bubbles.gameplay.GameSoundListener;
import com.galtara.bubbles.gameplay.HighScoreHandler;
import com.galtara.bubbles.gameplay.LevelEventLogger;
import com.galtara.bubbles.gameplay.ParticleLayer;
import com.galtara.bubbles.gameplay.RevealListenerFactory;
import com.galtara.bubbles.gameplay.ScoreTracker;
import com.galtara.bubbles.gameplay.BackPressListenerFactory;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.popup.StartPromoPopup;
import com.galtara.event.AdEvent;
import com.galtara.event.BackPressEvent;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.StartGameEvent;

final class ArcadeScreen extends GameScreen {
    // createController runs inside the GameScreen constructor, before this class's fields are assigned
    private static int pendingLevelIndex;

    /**
     * Takes the level class for the message bus, a viewport scale that is passed on to the exit
     * handler, and the arcade level index to load.
     */
    ArcadeScreen(Object levelClass, float viewportScale, int levelIndex) {
        // Java allows no statement before super, so the index is stored as a side effect of
        // evaluating a super argument; it is then in place when the superclass constructor calls
        // createController.
        super(levelClass, rememberLevelIndex(viewportScale, levelIndex));
    }

    /**
     * Returns viewportScale unchanged so it can sit inline in the super call; for example, (1.5f,
     * 7) stores 7 and passes 1.5f up.
     */
    private static float rememberLevelIndex(float viewportScale, int levelIndex) {
        pendingLevelIndex = levelIndex;
        return viewportScale;
    }

    @Override
    public BoardGame createController(PooledEventDispatcher<PooledEvent> messageBus, ViewportGroup root) {
        // Read from the static because this method runs before any instance field of this class is
        // assigned.
        final int levelIndex = pendingLevelIndex;
        final ArcadeLevel arcadeLevel = new ArcadeLevel(messageBus, levelIndex);
        ViewportGroup followCamera = new FollowCamera(arcadeLevel);

        ResultOverlay resultOverlay = new ResultOverlay();
        messageBus.addListener(resultOverlay);

        LevelEndOverlay levelEndSubHandler = new LevelEndOverlay(arcadeLevel);
        messageBus.addListener(levelEndSubHandler);

        ParticleLayer particleLayer = new ParticleLayer();
        messageBus.addListener(particleLayer);

        GameSoundListener gameSoundListener = new GameSoundListener();
        messageBus.addListener(gameSoundListener);

        messageBus.addListener(new BatchDeathCounter());
        messageBus.addListener(new LevelEventLogger(GameMode.ARCADE.getKey()));
        messageBus.addListener(new ScoreTracker(ScreenTracker.Screen.ARCADE, levelIndex));
        // Score tracking and high scores are keyed to the arcade mode and this level index.
        messageBus.addListener(new HighScoreHandler(BubbleGame.instance.storage, GameMode.ARCADE.getKey()));

        GameEventListener gameEventListener = new GameEventListener.Builder(messageBus)
                .withMode(GameMode.ARCADE)
                .getListener();
        messageBus.addListener(gameEventListener);

        EventDispatcher eventDispatcher = new EventDispatcher();
        eventDispatcher.register(StartPromoPopup.startListener(arcadeLevel, root), StartGameEvent.class);
        // AdEvent is registered with both the back-press listener and the reveal listener, so each
        // of them receives every ad event.
        eventDispatcher.register(BackPressListenerFactory.createListener(arcadeLevel, messageBus, root), BackPressEvent.class, AdEvent.class);
        eventDispatcher.register(RevealListenerFactory.createRevealListener(arcadeLevel, GameConfig.revealThreshold),
                ExitGameEvent.class, AdEvent.class);
        messageBus.addListener(eventDispatcher);

        // In scene2d, children draw in the order they are added, so the level draws over the
        // particle layer inside the scrolling camera.
        followCamera.addActor(particleLayer);
        followCamera.addActor(gameSoundListener);
        followCamera.addActor(arcadeLevel);

        // The result overlay sits under the camera, and the level-end overlay is drawn above it.
        root.addActor(resultOverlay);
        root.addActor(followCamera);
        root.addActor(levelEndSubHandler);
        root.addActor(eventDispatcher);
        root.addActor(gameEventListener);

        // The returned level becomes the GameScreen controller, which gets onLeave when the back
        // key is pressed.
        return arcadeLevel;
    }
}
