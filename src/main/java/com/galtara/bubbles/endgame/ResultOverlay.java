/*
 * Swaps the screen background as the game moves between phases. START_GAME shows the in-game
 * background. A loss shows the game-over background when that is enabled. A win sets winPending,
 * and showPendingWin later shows the win background on the render thread. That happens after 300
 * ms when the ad wait has timed out, otherwise on the next ad outcome. If the border texture
 * exists, each phase adds both borders when its own border setting is on.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.AdState;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;

import java.util.Timer;
import java.util.TimerTask;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class ResultOverlay extends Group implements EventListener {

	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	private Image leftBorder;
	private Image rightBorder;
	/**
	 * True only when the texture was found. Otherwise both border images stay null, and every
	 * addActor of them is guarded by this flag.
	 */
	private boolean hasBorders = false;

	/**
	 * Set by WIN_GAME and cleared by showPendingWin or START_GAME.
	 */
	private boolean winPending = false;

	@SuppressWarnings("incomplete-switch")
	@Override
	public final void onEvent(Object event) {
		PooledEvent pooledEvent = (PooledEvent)event;
		if (pooledEvent.getType() instanceof EventType) {

			switch ((EventType)pooledEvent.getType()) {
				case WIN_GAME: {
					winPending = true;
					// Without an ad timeout the win waits for an ad state event; with it the win
					// is shown after 300 ms, posted back to the render thread, and the timer stops.
					if (GameEventListener.getAdTimedOut()) {

						// java.util.Timer runs its task on its own background thread, which is why
						// the win is posted to the render thread. Each timed-out win makes a new
						// Timer, which cancels itself after its one run.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public final void run() {
								timer.cancel();
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public final void run() {
										showPendingWin();
									}
								});
							}
						}, 300L);
					}
				}
				break;
				// With gameOverBackground off, a loss changes nothing and the in-game background
				// stays.
				case LOSE_GAME: if (GameConfig.gameOverBackground) {
					// Clearing removes the previous background and borders. The same border images
					// are then re-added on top of the new background.
					clear();
					BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_OVER);
					if (GameConfig.bordersOnGameOver && hasBorders) {
						addActor(leftBorder);
						addActor(rightBorder);
					}
				}
				break;
				case START_GAME: {
					// A new game forgets a win still waiting for its ad.
					winPending = false;
					clear();
					BackgroundManager.addToGroup(this, BackgroundManager.Background.INGAME);
					if (GameConfig.bordersInGame && hasBorders) {
						addActor(leftBorder);
						addActor(rightBorder);
					}
				}
				break;
			}
		}
		if (GameConfig.adsEnabled && pooledEvent.getType() instanceof AdState) {
			switch ((AdState)pooledEvent.getType()) {
				case FAILED:
				case NO_FILL:
				case SHOWED:
				case SKIPPED: {
					if (winPending) {
						// The win is posted with postRunnable, so it is shown on the render thread
						// on a later frame, not inside this event call.
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public final void run() {
								showPendingWin();
							}
						});
					}
				}
				break;
			}
		}
	}

	public ResultOverlay() {
		// A missing texture stops the game only on desktop, and only when a border setting is on.
		if (borderTexture != null) {
			leftBorder = new Image(borderTexture);
			leftBorder.setBounds(GameConfig.leftBorderX, GameConfig.leftBorderY, GameConfig.leftBorderWidth, GameConfig.leftBorderHeight);
			rightBorder = new Image(borderTexture);
			rightBorder.setBounds(Viewport.width + GameConfig.rightBorderOffsetX, GameConfig.rightBorderY, GameConfig.rightBorderWidth, GameConfig.rightBorderHeight);
			hasBorders = true;
		} else if ((GameConfig.bordersInGame || GameConfig.bordersOnWin || GameConfig.bordersOnGameOver)
				&& Gdx.app.getType() == Application.ApplicationType.Desktop) {
			throw new IllegalStateException("vBorder texture is missing");
		} else {
			hasBorders = false;
		}
	}

	public final void showPendingWin() {
		// The timer and an ad outcome can both call this. The flag lets only the first one show
		// the win.
		if (winPending) {
			winPending = false;
			// With winBackground off, the flag is still cleared but the screen stays as it is.
			if (GameConfig.winBackground) {
				clear();
				BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_WIN);
				if (GameConfig.bordersOnWin && hasBorders) {
					addActor(leftBorder);
					addActor(rightBorder);
				}
			}
		}
	}
}
