/*
 * Builds the play-screen overlay: a new-game button and a score counter, plus a dimmed loading
 * layer while an ad request is pending. It spans the whole viewport, and events passed to onEvent
 * drive the counter and the loading layer. A tap on the button restarts a ClassicGame in place.
 * For a ClassicRound it either restarts the round directly or goes to the new-game screen. Before
 * leaving an endless-mode round it copies the board into the static ClassicRound.savedState.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.board.ClassicRound;
import com.galtara.bubbles.board.ClassicGame;
import com.galtara.bubbles.board.ClassicLevels;
import com.galtara.bubbles.board.GameModes;
import com.galtara.bubbles.screens.ClassicNewGameScreen;
import com.galtara.bubbles.screens.RateUsScreen;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.galtara.event.AdState;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.event.ResetScoreEvent;
import com.galtara.event.UpdateScoreEvent;

public final class ClassicOverlay extends Group implements EventListener {

	Image newGameButton;
	/**
	 * Null while no ad request is pending. PROCESSING sets it, and any ad outcome clears and
	 * detaches it.
	 */
	Group loadingLayer;
	AnimatedCounter counterLabel;

	/**
	 * The screen argument must be a ClassicGame or ClassicRound; any other type fails with a
	 * ClassCastException when the button is pressed.
	 */
	public ClassicOverlay(final Object screen) {
		setSize(Viewport.width, Viewport.height);
		// The overlay covers the whole viewport but takes no touches itself, so taps on empty
		// areas reach actors beneath it and only its children are hit.
		touchable = Touchable.childrenOnly;

		newGameButton = new Image(Assets.atlas.findRegion("misc/new-game-btn"));
		newGameButton.setPosition(GameConfig.newGameButtonX, GameConfig.newGameButtonY);
		newGameButton.addListener(new ClickListener() {

			@Override
			public final void clicked(InputEvent event) {
				// ClassicGame is checked first and returns at once, so the ClassicRound cast below
				// is never reached for it.
				if (screen instanceof ClassicGame) {
					((ClassicGame)screen).restart();
					return;
				}
				// With the new-game screen turned off, the round restarts in place on a level
				// picked from the stored difficulty and bubble size in classic mode.
				if (!GameConfig.newGameScreenEnabled) {
					((ClassicRound)screen).startRound(ClassicLevels.getLevel(GamePreferences.getDifficulty(), GamePreferences.getBubbleSize(), ClassicLevels.ClassicMode.CLASSIC), true);
					return;
				}
				ClassicRound base = (ClassicRound)screen;
				// Keep a copy of the endless board so it can be restored later
				if (base.mode == GameModes.Mode.ENDLESS) {
					// savedState is static, so each tap in endless mode replaces the previous
					// snapshot. The new grid copies the live grid's row shifting, width, height
					// and cell size.
					ClassicRound.savedState = new ClassicRound.Snapshot();
					ClassicRound.savedState.grid = new HexGrid<>(base.grid.oddRowsShifted, base.grid.width,
							base.grid.height, base.grid.cellSize);
					for (int y = 0; y < base.grid.height; y++) {
						for (int x = 0; x < base.grid.width; x++) {
							BubbleUtils.Bubble bubble = base.grid.get(x, y);
							// Only each bubble's colour is kept, with null for empty cells, so the
							// snapshot holds colours rather than the live bubble objects.
							ClassicRound.savedState.grid.set(x, y, bubble != null ? bubble.color : null);
						}
					}
					ClassicRound.savedState.level = base.level;
					ClassicRound.savedState.shotsLeft = base.shotsLeft;
					ClassicRound.savedState.state = base.state;
					ClassicRound.savedState.currentColor = base.currentColor;
					ClassicRound.savedState.nextColor = base.nextColor;
				}
				// A challenge-mode player who has not rated yet gets the rate-us screen, built
				// with the new-game screen as its argument. Everyone else goes straight to the
				// new-game screen.
				if (base.mode == GameModes.Mode.CHALLENGE && !GamePreferences.isRated()) {
					BubbleGame.instance.setScreen(new RateUsScreen(new ClassicNewGameScreen()));
				} else {
					BubbleGame.instance.setScreen(new ClassicNewGameScreen());
				}
			}
		});

		// The counter starts at 0, in black message-font text, at fixed coordinates 400,700.
		counterLabel = new AnimatedCounter(0, new Label.LabelStyle(Assets.messageFont, Color.BLACK));
		counterLabel.setPosition(400, 700);
		// It overlaps the new game button's top edge, so taps pass through it to the button.
		counterLabel.touchable = Touchable.disabled;

		addActor(newGameButton);
		addActor(counterLabel);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public final void onEvent(Object object) {
		// Every event is cast to PooledEvent. Its type is then tested as an EventType and as an
		// AdState in two separate blocks.
		PooledEvent event = (PooledEvent)object;
		if (event.getType() instanceof EventType) {
			switch ((EventType)event.getType()) {
				case UPDATE_SCORE: {
					// Only the target moves here. The counter's act then eases the shown number
					// towards it, e.g. from 0 towards 100 it shows 10 after one frame.
					counterLabel.target = ((UpdateScoreEvent)event).score;
				}
				break;
				case RESET_SCORE: {
					ResetScoreEvent reset = (ResetScoreEvent)event;
					// setValue jumps the counter straight to the reset score without animating.
					counterLabel.setValue(reset.score);
				}
				break;
			}
		}
		// When ads are disabled, ad events are ignored, so the loading layer never appears.
		if (GameConfig.adsEnabled && event.getType() instanceof AdState) {

			switch ((AdState)event.getType()) {
				case SHOWED:
				// Every outcome of the ad request removes the loading layer.
				case SKIPPED:
				case NO_FILL:
				// The null check covers an outcome that arrives with no earlier PROCESSING, or a
				// second outcome for the same request.
				case FAILED: if (loadingLayer != null) {
					loadingLayer.clear();
					loadingLayer.remove();
				}
				loadingLayer = null;
				break;
				case PROCESSING: {
					Group layer = new Group();
					// The layer is three design sizes wide and high and offset by one design size
					// in each direction. With a design width of 480 it spans x from -480 to 960,
					// covering the play area plus a full screen on every side.
					layer.setPosition(-GameConfig.designWidth, -GameConfig.designHeight);
					layer.setSize(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
					layer.touchable = Touchable.childrenOnly;

					// This image stays fully transparent. As a touchable child of a childrenOnly
					// layer, it still catches taps over the whole layer from the moment the layer
					// is added.
					Image image = new Image(Assets.background);
					image.setColor(1.0f, 1.0f, 1.0f, 0.0F);
					image.setSize(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
					layer.addActor(image);

					image = new Image(Assets.background);
					image.setSize(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
					// The dimming waits 0.3 s, then fades in over 0.2 s.
					image.addAction(Actions.sequence(Actions.alpha(0.0f, 0.0f),
							Actions.delay(0.3f),
							Actions.alpha(1.0f, 0.2f)));
					layer.addActor(image);

					image = new Image(Assets.atlas.findRegion("misc/loading"));
					// The origin is centred so the spin turns the icon in place.
					image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
					// The spinner starts fading in at 0.5 s, 0.2 s after the dimming, and is fully
					// shown at 0.7 s.
					image.addAction(Actions.sequence(Actions.alpha(0.0f, 0.0f),
							Actions.delay(0.5f),
							Actions.alpha(1.0f, 0.2f)));
					// 10 degrees every 0.01 s is 1000 degrees a second, repeated until the layer
					// is cleared.
					image.addAction(Actions.forever(Actions.rotateBy(10.0f, 0.01f)));
					// The layer is shifted by minus one design size, so 1.5 design sizes in its
					// own coordinates is the centre of the play area.
					image.setPosition(GameConfig.designWidth * 1.5f - image.getWidth() / 2.0f, GameConfig.designHeight * 1.5f - image.getHeight() / 2.0f);
					layer.addActor(image);

					loadingLayer = layer;
					// It is added last, so it draws above the button and the counter.
					addActor(loadingLayer);
				}
				break;
			}
		}
	}
}
