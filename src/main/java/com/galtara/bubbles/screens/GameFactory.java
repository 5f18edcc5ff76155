/*
 * Builds the GameScreen subclasses for classic and puzzle modes. Each factory method returns an
 * anonymous screen whose createController, which runs inside the GameScreen constructor, builds
 * the board controller and registers overlays, effects, sound, scoring, ad and dispatcher
 * listeners on the screen's message bus. The board, particles and sound sit in a FollowCamera that
 * scrolls with board progress, while the overlays and dispatchers are added to the root. The
 * parameters are captured as final locals so that createController can use them even though it
 * runs during superclass construction.
 */
package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.board.ClassicGame;
import com.galtara.bubbles.board.LevelParams;
import com.galtara.bubbles.board.PuzzleGame;
import com.galtara.bubbles.board.ClassicRound;
import com.galtara.bubbles.endgame.FrameOverlay;
import com.galtara.bubbles.endgame.LevelEndOverlay;
import com.galtara.bubbles.endgame.ClassicOverlay;
import com.galtara.bubbles.endgame.ResultOverlay;
import com.galtara.bubbles.gameplay.BatchDeathCounter;
import com.galtara.bubbles.gameplay.ClassicModeHandler;
import com.galtara.bubbles.gameplay.EventDispatcher;
import com.galtara.bubbles.gameplay.GameSoundListener;
import com.galtara.bubbles.gameplay.HighScoreHandler;
import com.galtara.bubbles.gameplay.InterstitialListener;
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
import com.galtara.services.AdManager;
import com.galtara.services.MockPurchases;
import com.galtara.services.RemoteConfig;

public final class GameFactory {

    /**
     * Board type for the event dispatcher comes from remote config, but the controller built is
     * always a ClassicRound.
     */
    public static GameScreen createClassicGame(final LevelParams levelConfig, final boolean hard) {
        // When the remote flag is true the bus gets ClassicGame; otherwise it gets ClassicRound.
        Class layoutClass = RemoteConfig.getBoolean(GameConfig.testLevelKey) ? ClassicGame.class : ClassicRound.class;

        return new GameScreen(layoutClass, GameConfig.classicViewportScale) {
            @Override
            public BoardGame createController(PooledEventDispatcher<PooledEvent> messageBus, ViewportGroup root) {
                // levelConfig and hard come from the enclosing method's captured finals, because
                // the anonymous class's own fields would not yet be set at this point.
                ClassicRound classicRound = new ClassicRound(messageBus, levelConfig, hard);

                // The preference defaults to false, so a player with no stored purchase flag gets
                // the banner shown; nothing here hides a banner that is already visible.
                boolean enabled = GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false);
                if (!enabled) {
                    AdManager.setBannerVisible(true);
                }

                FrameOverlay frameOverlay = new FrameOverlay();
                messageBus.addListener(frameOverlay);

                ClassicOverlay classicOverlay = new ClassicOverlay(classicRound);
                messageBus.addListener(classicOverlay);

                ParticleLayer particleLayer = new ParticleLayer();
                messageBus.addListener(particleLayer);

                GameSoundListener soundListener = new GameSoundListener();
                messageBus.addListener(soundListener);

                messageBus.addListener(new BatchDeathCounter());
                messageBus.addListener(new ClassicModeHandler());

                // Classic mode has no level number, so score tracking always uses index 0.
                messageBus.addListener(new ScoreTracker(ScreenTracker.Screen.CLASSIC, 0));

                GameEventListener gameEventListener = new GameEventListener.Builder(messageBus)
                        .withMode(GameMode.CLASSIC)
                        .getListener();
                messageBus.addListener(gameEventListener);

                EventDispatcher eventDispatcher = new EventDispatcher();
                eventDispatcher.register(StartPromoPopup.startListener(classicRound, root), StartGameEvent.class);
                eventDispatcher.register(BackPressListenerFactory.createListener(classicRound, messageBus, root), BackPressEvent.class, AdEvent.class);
                // Classic mode registers an interstitial listener for exit and ad events, where
                // the puzzle and arcade modes use a reveal listener.
                eventDispatcher.register(new InterstitialListener(), ExitGameEvent.class, AdEvent.class);
                messageBus.addListener(eventDispatcher);

                ViewportGroup followCamera = new FollowCamera(classicRound);

                followCamera.addActor(particleLayer);
                followCamera.addActor(soundListener);
                // Added after the particle and sound actors, so the round draws above them.
                followCamera.addActor(classicRound);

                // The frame overlay is under the camera, and the classic overlay draws over the
                // board.
                root.addActor(frameOverlay);
                root.addActor(followCamera);
                root.addActor(classicOverlay);
                root.addActor(eventDispatcher);
                root.addActor(gameEventListener);
                // This round is the controller the screen forwards back-key presses to through
                // onLeave.
                return classicRound;
            }
        };
    }

    public static GameScreen createPuzzleGame(final int levelIndex) {
        // The puzzle screen uses PuzzleGame as both the bus's level class and the controller type.
        return new GameScreen(PuzzleGame.class, GameConfig.puzzleViewportScale) {
            @Override
            public BoardGame createController(PooledEventDispatcher<PooledEvent> messageBus, ViewportGroup root) {
                PuzzleGame puzzleGame = new PuzzleGame(messageBus, levelIndex);

                ResultOverlay resultOverlay = new ResultOverlay();
                messageBus.addListener(resultOverlay);

                LevelEndOverlay levelEndSubHandler = new LevelEndOverlay(puzzleGame);
                messageBus.addListener(levelEndSubHandler);

                ParticleLayer particleLayer = new ParticleLayer();
                messageBus.addListener(particleLayer);

                GameSoundListener soundListener = new GameSoundListener();
                messageBus.addListener(soundListener);

                messageBus.addListener(new BatchDeathCounter());
                // Score tracking is keyed to the puzzle screen and the chosen level index.
                messageBus.addListener(new ScoreTracker(ScreenTracker.Screen.PUZZLE, levelIndex));

                GameEventListener gameEventListener = new GameEventListener.Builder(messageBus)
                        .withMode(GameMode.PUZZLE)
                        .getListener();
                messageBus.addListener(gameEventListener);

                messageBus.addListener(new LevelEventLogger(GameMode.PUZZLE.getKey()));
                messageBus.addListener(new HighScoreHandler(BubbleGame.instance.storage, GameMode.PUZZLE.getKey()));

                EventDispatcher eventDispatcher = new EventDispatcher();
                eventDispatcher.register(StartPromoPopup.startListener(puzzleGame, root), StartGameEvent.class);
                eventDispatcher.register(BackPressListenerFactory.createListener(puzzleGame, messageBus, root), BackPressEvent.class, AdEvent.class);
                // The reveal listener is built with GameConfig.revealThreshold and receives both
                // exit and ad events.
                eventDispatcher.register(RevealListenerFactory.createRevealListener(puzzleGame, GameConfig.revealThreshold),
                        ExitGameEvent.class, AdEvent.class);

                messageBus.addListener(eventDispatcher);

                ViewportGroup followCamera = new FollowCamera(puzzleGame);

                followCamera.addActor(particleLayer);
                followCamera.addActor(soundListener);
                followCamera.addActor(puzzleGame);

                // The result overlay lies under the scrolling board, and the level-end overlay
                // sits above it.
                root.addActor(resultOverlay);
                root.addActor(followCamera);
                root.addActor(levelEndSubHandler);
                root.addActor(eventDispatcher);
                root.addActor(gameEventListener);

                return puzzleGame;
            }
        };
    }
}
