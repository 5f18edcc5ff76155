/*
 * Shows the end-of-level layer over a board screen and times its reveal by game and ad events.
 * onEvent resets the layer on START_GAME, records a win, adds the failure title on a loss, and for
 * ad states posts LoadingTask, ReenableButtonsTask or ShowResultTask to the render thread. Those
 * tasks share this class's package-visible fields: the won flag, the content group, the loading
 * layer and both buttons.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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

public final class LevelEndOverlay extends Group implements EventListener {

	BaseScreen game;

	/**
	 * contentGroup holds the result titles, trophy and label and is only attached between
	 * START_GAME and the next reset; loadingLayer stays null until the first LoadingTask runs.
	 */
	Group contentGroup, loadingLayer;
	Image levelCompletedTitle, levelFailedTitle;
	Image nextBtn, replayBtn, trophy;
	Label resultLabel, hintLabel;
	/**
	 * Set on WIN_GAME and set back to false by whichever of ShowResultTask or ReenableButtonsTask
	 * runs first, so the win visuals are added only once per win.
	 */
	boolean won;

	public LevelEndOverlay(final BaseScreen screen) {
		// Covers the whole viewport, but childrenOnly means only the buttons and the loading layer
		// take touches, not the empty area.
		setSize(Viewport.width, Viewport.height);
		touchable = Touchable.childrenOnly;
		this.game = screen;

		contentGroup = new Group();

		replayBtn = new Image(Assets.atlas.findRegion("misc/replay-level-btn"));
		replayBtn.name = "undoBtn";

		nextBtn = new Image(Assets.atlas.findRegion("misc/next-level-btn"));
		nextBtn.name = "nextBtn";

		// The next button starts hidden; it is only made visible once a win is
		// shown with moves still differing from the limit.
		nextBtn.touchable = Touchable.enabled;
		nextBtn.visible = false;

		// LoadingTask's clearListeners removes these first listeners; RestartListener and
		// NextLevelListener replace them and repeat the same steps.
		replayBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event) {
				if (screen instanceof Board) {
					AnalyticsHolder.logEvent(GameConfig.appName + " Campaign Restart", screen.getLevel()+"", "", 0L);
				}
				if (screen instanceof ArcadeLevel) {
					AnalyticsHolder.logEvent(GameConfig.appName + " ArcadeGame Restart", screen.getLevel()+"", "", 0L);
				}

				screen.restart();
			}
		});

		nextBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event) {
				screen.getPointer().down = false;

				screen.nextLevel();
			}
		});

		// The win and loss images exist only while their screens are enabled, and every later use
		// checks the same flag, so a disabled screen's fields stay null without being touched.
		if (!GameConfig.winScreenDisabled) {
			levelCompletedTitle = new Image(Assets.atlas.findRegion("misc/level-completed-title"));
			trophy = new Image(Assets.atlas.findRegion("misc/trophy"));
		}
		if (!GameConfig.loseScreenDisabled) {
			levelFailedTitle = new Image(Assets.atlas.findRegion("misc/level-failed-title"));
		}
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.messageFont,
				Color.WHITE);
		resultLabel = new Label("", labelStyle);

		// resultLabel.pack() runs before layoutElements so the label has a size when it is centred by
		// its width.
		resultLabel.pack();

		hintLabel = new Label("",
				new Label.LabelStyle(Assets.captionFont, Color.BLACK));

		layoutElements();

		resetLevel();

	}


	/**
	 * Clears every child and the content group, then re-adds only the two buttons, so titles and
	 * labels, and a win still waiting for its ad, from the last level never carry over.
	 */
	private void resetLevel() {
		clear();
		contentGroup.clear();
		won = false;
		nextBtn.visible = false;
		replayBtn.visible = true;


		addActor(nextBtn);
		addActor(replayBtn);
		if (loadingLayer != null) {
			loadingLayer.remove();
		}

		resultLabel.setText(GameConfig.movesPrefix + game.getLevel() + GameConfig.movesSuffix);
	}

	@Override
	public final void onEvent(Object event) {
		final PooledEvent e = (PooledEvent) event;

		if (e.getType() instanceof EventType) {
			switch ((EventType) e.getType()) {

			case START_GAME:
				resetLevel();
				Environment.isTestMode();
				// resetLevel detached contentGroup with clear(), so it is added back here, after
				// the buttons and therefore drawn above them.
				addActor(contentGroup);
				break;
			case WIN_GAME:
				won = true;
				// Unless the ad has timed out, the reveal waits for an AdState event. When it has,
				// a Timer fires DelayedShowTask after 300 ms, and the task gets the timer so it
				// can cancel it after the single run.
				if (GameEventListener.getAdTimedOut()) {
					Timer timer = new Timer();
					timer.schedule(new DelayedShowTask(this, timer), 300);
				}
				break;

			case LOSE_GAME:

				if (!GameConfig.loseScreenDisabled) {
					// A loss adds its title straight away, with no wait for an ad and no change to
					// the buttons.
					contentGroup.addActor(levelFailedTitle);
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


		// Ad states are ignored when ads are off; each branch posts its work with postRunnable so
		// the scene changes run on the render thread.
		if (GameConfig.adsEnabled && e.getType() instanceof AdState) {

			switch ((AdState) e.getType()) {

			case PROCESSING:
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
				if (loadingLayer != null && loadingLayer.parent != null) {
					Gdx.app.postRunnable(new ReenableButtonsTask(this));
				} else if (won) {
					Gdx.app.postRunnable(new ShowResultTask(this));
				}

				break;
			}
		}
	}

	/**
	 * Centres each title and the label at half the viewport width minus half the actor's width: a
	 * 480 wide viewport and a 300 wide title give x = 240 - 150 = 90. Button positions depend on
	 * the game mode; DELUXE uses fixed coordinates and any unlisted mode falls back to the puzzle
	 * ones.
	 */
	private void layoutElements() {

		// The size is set from config before centring, so the centring uses resultLabelX as the
		// label's width.
		resultLabel.setSize(GameConfig.resultLabelX, GameConfig.resultLabelY);

		if (!GameConfig.winScreenDisabled) {
			levelCompletedTitle.setPosition(Viewport.width / 2.0F - levelCompletedTitle.getWidth() / 2.0F, 200.0F);
			trophy.setPosition(Viewport.width / 2.0F - trophy.getWidth() / 2.0F, 300.0F - trophy.getHeight() / 2.0F);
		}
		if (!GameConfig.loseScreenDisabled) {
			levelFailedTitle.setPosition(Viewport.width / 2.0F - levelFailedTitle.getWidth() / 2.0F, 300.0F);
		}

		resultLabel.setPosition(Viewport.width / 2.0F - resultLabel.getWidth() / 2.0F, GameConfig.resultLabelBaseY);

		switch (game.getMode()) {
		case PUZZLE:
			replayBtn.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
			nextBtn.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
			break;
		case ARCADE:
			replayBtn.setPosition(GameConfig.arcadeReplayX, GameConfig.arcadeReplayY);
			nextBtn.setPosition(GameConfig.arcadeNextX, GameConfig.arcadeNextY);
			break;
		case DELUXE:
			replayBtn.setPosition(10.0F, 665.0F);
			nextBtn.setPosition(380.0F, 665.0F);
			break;

		default:
			replayBtn.setPosition(GameConfig.puzzleReplayX, GameConfig.puzzleReplayY);
			nextBtn.setPosition(GameConfig.puzzleNextX, GameConfig.puzzleNextY);
			break;
		}
	}
}
