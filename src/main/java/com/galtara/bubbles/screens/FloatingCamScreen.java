package com.galtara.bubbles.screens;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.Particle;
import com.galtara.bubbles.ParticleEffects;
import com.galtara.bubbles.Ring;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.endgame.LevelEndOverlay;
import com.galtara.bubbles.endgame.ResultOverlay;
import com.galtara.bubbles.endgame.ScoreBoard;
import com.galtara.bubbles.gameplay.EventDispatcher;
import com.galtara.bubbles.gameplay.GameSoundListener;
import com.galtara.bubbles.gameplay.HighScoreHandler;
import com.galtara.bubbles.gameplay.InterstitialListener;
import com.galtara.bubbles.gameplay.BackPressListenerFactory;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.popup.StartPromoPopup;
import com.galtara.effect.EffectManager;
import com.galtara.event.BackPressEvent;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.MovesOverEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.StartGameEvent;

/**
 * Floating-camera level screen; it clears global effects before building a fresh board.
 */
final class FloatingCamScreen extends GameScreen {
    // createController runs inside the GameScreen constructor, before this class's fields are assigned
    private static int pendingLevelIndex;

    FloatingCamScreen(Object levelClass, int levelIndex) {
        // The viewport scale is fixed at 1 for this mode; the helper only stores the level index.
        super(levelClass, rememberLevelIndex(1, levelIndex));
    }

    private static float rememberLevelIndex(float viewportScale, int levelIndex) {
        pendingLevelIndex = levelIndex;
        return viewportScale;
    }

    @Override
    public BoardGame createController(PooledEventDispatcher<PooledEvent> messageBus, ViewportGroup root) {
        final int levelIndex = pendingLevelIndex;

        // Effect lists live in a shared singleton and would otherwise carry over from the previous
        // screen.
        EffectManager effectManager = EffectManager.get();
        effectManager.beamPool.releaseAll();
        effectManager.animations.releaseAll();
        effectManager.colorBubblePool.releaseAll();
        effectManager.shrinkParticlePool.releaseAll();
        effectManager.bouncingSpritePool.releaseAll();
        effectManager.smoke.releaseAll();
        effectManager.colorBubblePool2.releaseAll();
        effectManager.spinPool.releaseAll();
        effectManager.overlayPool.releaseAll();

        // return every active particle and ring to its pool
        ParticleEffects effects = EffectManager.get().layer;
        // Each particle and ring is removed from its active list and returned to its pool, with
        // particleCount lowered for each, so the count ends at zero only if it matched both lists.
        effects.activeParticles.iter();
        while (true) {
            Particle particle = effects.activeParticles.next();
            if (particle == null) {
                break;
            }
            effects.particleCount--;
            effects.particlePool.free(particle);
            effects.activeParticles.remove();
        }
        effects.activeRings.iter();
        while (true) {
            Ring ring = effects.activeRings.next();
            if (ring == null) {
                break;
            }
            effects.particleCount--;
            effects.ringPool.free(ring);
            effects.activeRings.remove();
        }

        ResultOverlay resultOverlay = new ResultOverlay();
        messageBus.addListener(resultOverlay);

        com.galtara.bubbles.board.GameScreen levelController = new com.galtara.bubbles.board.GameScreen(messageBus, levelIndex);
        ViewportGroup followCamera = new FollowCamera(levelController);
        followCamera.addActor(levelController);

        LevelEndOverlay levelEndSubHandler = new LevelEndOverlay(levelController);
        messageBus.addListener(levelEndSubHandler);

        ScoreBoard scoreBoard = new ScoreBoard();
        messageBus.addListener(scoreBoard);

        GameSoundListener gameSoundListener = new GameSoundListener();
        messageBus.addListener(gameSoundListener);

        EventDispatcher eventDispatcher = new EventDispatcher();
        eventDispatcher.register(StartPromoPopup.startListener(levelController, root), StartGameEvent.class);
        // As in the other modes, the ad events that the result overlays wait for come from here.
        messageBus.addListener(new GameEventListener.Builder(messageBus).withMode(GameMode.FLOATING_CAM).getListener());
        eventDispatcher.register(BackPressListenerFactory.createListener(levelController, messageBus, root), BackPressEvent.class);
        eventDispatcher.register(new InterstitialListener(), ExitGameEvent.class);
        // No extra moves are offered, so running out of shots loses the level.
        eventDispatcher.register(new EventDispatcher.Listener() {
            @Override
            public void onEvent(BaseEvent event) {
                levelController.onMessage("LOSE");
            }
        }, MovesOverEvent.class);
        messageBus.addListener(eventDispatcher);

        messageBus.addListener(new HighScoreHandler(BubbleGame.instance.storage, GameMode.FLOATING_CAM.getKey()));

        // Particles are not attached here because the particle layer is not created for this mode.
        followCamera.addActor(gameSoundListener);

        root.addActor(resultOverlay);
        root.addActor(followCamera);
        root.addActor(levelEndSubHandler);
        root.addActor(scoreBoard);
        root.addActor(eventDispatcher);

        return levelController;
    }
}
