package com.galtara.bubbles.endgame;

import com.badlogic.gdx.graphics.Color;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.board.ArcadeLevel;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.board.Board;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.AdState;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.KeyboardPressEvent;
import com.galtara.event.PooledEvent;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.Environment;

import java.util.Timer;
import com.badlogic.gdx.Gdx;

/**
 * Overlay shown when a level ends; listens for game events and ad states to decide when to reveal
 * the win or lose content and buttons.
 */
public final class LevelEndOverlay extends com.badlogic.gdx.scenes.scene2d.e implements EventListener {

	BaseScreen game;

	com.badlogic.gdx.scenes.scene2d.e contentGroup, loadingLayer;
	com.badlogic.gdx.scenes.scene2d.ui.c levelCompletedTitle, levelFailedTitle;
	com.badlogic.gdx.scenes.scene2d.ui.c nextBtn, replayBtn, trophy;
	com.badlogic.gdx.scenes.scene2d.ui.d resultLabel, hintLabel;
	boolean won;

	public LevelEndOverlay(final BaseScreen screen) {
		b(Viewport.width, Viewport.height);
		f_3 = com.badlogic.gdx.scenes.scene2d.i.c;
		this.game = screen;

		contentGroup = new com.badlogic.gdx.scenes.scene2d.e();

		replayBtn = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/replay-level-btn"));
		replayBtn.e_3 = "undoBtn";

		nextBtn = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/next-level-btn"));
		nextBtn.e_3 = "nextBtn";

		// The next button starts hidden and non-touchable; it is only made visible once a win is
		// shown with moves still differing from the limit.
		nextBtn.f_3 = com.badlogic.gdx.scenes.scene2d.i.a;
		nextBtn.g_3 = false;

		replayBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				if (screen instanceof Board) {
					AnalyticsHolder.logEvent(GameConfig.appName + " Campaign Restart", screen.getMoveIndex()+"", "", (long) 0);
				}
				if (screen instanceof ArcadeLevel) {
					AnalyticsHolder.logEvent(GameConfig.appName + " ArcadeGame Restart", screen.getMoveIndex()+"", "", (long) 0);
				}

				screen.restart();
			}
		});

		nextBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
			@Override
			public void a(com.badlogic.gdx.scenes.scene2d.f event) {
				screen.getPointer().down = false;

				screen.nextLevel();
			}
		});

		if (!GameConfig.winScreenDisabled) {
			levelCompletedTitle = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/level-completed-title"));
			trophy = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/trophy"));
		}
		if (!GameConfig.loseScreenDisabled) {
			levelFailedTitle = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/level-failed-title"));
		}
		com.badlogic.gdx.scenes.scene2d.ui.d.a labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.d.a(Assets.messageFont,
				Color.WHITE);
		resultLabel = new com.badlogic.gdx.scenes.scene2d.ui.d("", labelStyle);

		// resultLabel.l() runs before layoutElements so the label has a size when it is centred by
		// its width.
		resultLabel.l();

		hintLabel = new com.badlogic.gdx.scenes.scene2d.ui.d("",
				new com.badlogic.gdx.scenes.scene2d.ui.d.a(Assets.captionFont, Color.BLACK));

		layoutElements();

		// resetLevel needs resultLabel and both buttons built, so it must stay after their
		// creation.
		resetLevel();

	}


	/**
	 * Clears every child and the content group, then re-adds only the two buttons, so titles and
	 * labels, and a win still waiting for its ad, from the last level never carry over.
	 */
	private void resetLevel() {
		e();
		contentGroup.e();
		won = false;
		nextBtn.g_3 = false;
		replayBtn.g_3 = true;


		b(nextBtn);
		b(replayBtn);
		// loadingLayer is null until the first ad PROCESSING event creates it.
		if (loadingLayer != null) {
			loadingLayer.b();
		}

		resultLabel.a(GameConfig.movesPrefix + game.getMoveIndex() + GameConfig.movesSuffix);
	}

	@Override
	public final void onEvent(Object event) {
		final PooledEvent e = (PooledEvent) event;

		if (e.getType() instanceof EventType) {
			switch ((EventType) e.getType()) {

			case START_GAME:
				resetLevel();
				Environment.isTestMode();
				b(contentGroup);
				break;
			case WIN_GAME:
				won = true;
				// The win screen is shown here only after an ad timed out; otherwise it waits for
				// an ad SKIPPED, NO_FILL, SHOWED or FAILED state.
				if (GameEventListener.getAdTimedOut()) {
					Timer timer = new Timer();
					timer.schedule(new DelayedShowTask(this, timer), 300);
				}
				break;

			case LOSE_GAME:

				if (!GameConfig.loseScreenDisabled) {
					contentGroup.b(levelFailedTitle);
				}

				break;
			case KEYBOARD_PRESS:
				// key code 46 re-runs the layout
				if (((KeyboardPressEvent) e).code == 46) {
					layoutElements();
				}
				break;
			}
		}


		// Ad states are ignored entirely when ads are disabled, so with ads off a win is only
		// revealed through the timer path.
		if (GameConfig.adsEnabled && e.getType() instanceof AdState) {

			switch ((AdState) e.getType()) {

			case PROCESSING:
				// UI changes from ad callbacks are posted to the render thread rather than run
				// here.
				Gdx.app.postRunnable(new LoadingTask(this));
				break;
			case SHOWED:
			case FAILED:
				Gdx.app.postRunnable(new ReenableButtonsTask(this));
				break;

			case SKIPPED:
			case NO_FILL:
				// SKIPPED or NO_FILL only shows results after a win; a loading layer still up
				// comes down as after a shown or failed ad, with the buttons' listeners back.
				if (loadingLayer != null && loadingLayer.b_3 != null) {
					Gdx.app.postRunnable(new ReenableButtonsTask(this));
				} else if (won) {
					Gdx.app.postRunnable(new ShowResultTask(this));
				}

				break;
			}
		}
	}

	private void layoutElements() {

		resultLabel.b(GameConfig.resultLabelX, GameConfig.resultLabelY);

		// Win and lose actors are null when their screen is disabled, so each layout step checks
		// the same flag used when they were created.
		if (!GameConfig.winScreenDisabled) {
			levelCompletedTitle.a(Viewport.width / 2.0F - levelCompletedTitle.f() / 2.0F, 200.0F);
			trophy.a(Viewport.width / 2.0F - trophy.f() / 2.0F, 300.0F - trophy.g() / 2.0F);
		}
		if (!GameConfig.loseScreenDisabled) {
			levelFailedTitle.a(Viewport.width / 2.0F - levelFailedTitle.f() / 2.0F, 300.0F);
		}

		resultLabel.a(Viewport.width / 2.0F - resultLabel.f() / 2.0F, GameConfig.resultLabelBaseY);

		switch (game.getMode()) {
		case PUZZLE:
			replayBtn.a(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
			nextBtn.a(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
			break;
		case ARCADE:
			replayBtn.a(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
			nextBtn.a(GameConfig.arcadeNextX, GameConfig.arcadeNextY);
			break;
		case DELUXE:
			replayBtn.a(10.0F, 665.0F);
			nextBtn.a(380.0F, 665.0F);
			break;

		// Unknown modes fall back to the puzzle positions.
		default:
			replayBtn.a(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
			nextBtn.a(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
			break;
		}
	}
}
