package com.galtara.bubbles.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.physics.Kinematics.Position;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleChain;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleStepper;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.Ring;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelStartAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.bubbles.gameplay.BubbleMotion;
import com.galtara.bubbles.gameplay.BubblePopper;
import com.galtara.bubbles.gameplay.Countdown;
import com.galtara.bubbles.gameplay.ScoreKeeper;
import com.galtara.bubbles.gameplay.ShotResolver;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.BackPressEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.ResetScoreEvent;
import com.galtara.event.StartGameEvent;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.Logger;
import com.galtara.widget.DrawHelper;
import com.galtara.widget.MathUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Game screen for the classic mode; a static Snapshot lets a round be resumed when the screen is
 * built with fresh set to false.
 */
public class ClassicRound extends BoardGame {

	/**
	 * Colors-only copy of a round; startRound rebuilds Bubble objects from grid, so the snapshot's
	 * grid must be at least as large as the live grid.
	 */
	public final static class Snapshot {
		public HexGrid<BubbleColor> grid;
		public BubbleColor currentColor;
		public BubbleColor nextColor;
		public int shotsLeft;
		public LevelParams level;
		public int state;

		public Snapshot() {
		}
	}

	public HexGrid<Bubble> grid;
	public BubbleColor currentColor;
	public BubbleColor nextColor;
	public int shotsLeft;
	public LevelParams level;
	public GameModes.Mode mode = GameModes.Mode.ENDLESS;

	private FloodFillGrid<Bubble> floodFill;

	private Array<Bubble> popQueue;
	private Array<Bubble> droppedBubbles;
	private ShotResolver shotResolver;
	private ScoreKeeper scoreboard = new ScoreKeeper();

	private BubblePopper popper;
	private BubbleMotion fallMotion;
	private BubbleChain aimGuide;

	private int aimState;
	private float pressTime;
	private TextureRegion handImage = Assets.atlas.findRegion("misc/hand");
	TextureRegion crosshairImage =  Assets.atlas.findRegion("misc/crosshair");
	private Vector2 aimDirection;
	private Vector2 baseAimVector = new Vector2(0, -1);

	private float swayTime;
	private BubbleLogic bubbleLogic;

	private static boolean flag;
	private Countdown countdown;
	private int[] shotLimits;
	private int shotLimitIndex;
	private int currentShotLimit;
	private int rowsToDrop = 1;
	public static Snapshot savedState;

	public ClassicRound(PooledEventDispatcher<PooledEvent> events, LevelParams level, boolean fresh) {
		super(events);
		
		if (level == null) {
			level = ClassicLevels.getLevel(GamePreferences.getDifficulty(), GamePreferences.getBubbleSize(),
					ClassicLevels.ClassicMode.CLASSIC);
		}

		int cols = level.width;

		// A resumed round keeps the saved column count, so changing the bubble size preference
		// does not reshape a saved board.
		if (fresh || savedState == null) {
			cols = level.width;
		} else {
			cols = savedState.grid.width;
		}

		bubbleLogic = new BubbleLogic();

		// Initialize the grid.
		grid = new HexGrid<Bubble>(false, cols, 60, Viewport.width / (cols + 0.5f));
		floodFill = new FloodFillGrid<Bubble>(grid.width, grid.height);

		// Working with bubbles
		popQueue = new Array<Bubble>();
		droppedBubbles = new Array<Bubble>();
		shotResolver = new ShotResolver(events);
		scoreboard.events = events;
		events.addListener(scoreboard);

		// Initialize the popper and motion.
		popper = new BubblePopper(events, grid, popQueue, GameConfig.SPAWN_INTERVAL);
		fallMotion = new BubbleMotion(events, droppedBubbles, GameConfig.MOTION_GRAVITY);
		
		// With the crosshair preference on, aimGuide stays null; this null check then selects the
		// crosshair aiming, the touch offset in pointerY and the shooter drawing.
		if(!GamePreferences.isClassicCrosshairOn()){
			aimGuide = new BubbleStepper(GameConfig.AIM_DOT_SPACING, GameConfig.AIM_PATH_LENGTH);
		}

		aimDirection = new Vector2();
		// startRound reads shotResolver, popper and grid, so it must run after they are built.
		startRound(level, fresh);
		Ring.startRadius = grid.getCellSize();
		Ring.maxRadius = Ring.startRadius * 1f;
	}

	private float gridCenterX() {
		return grid.getPixelWidth() / 2.0f;
	}

	private float pointerX() {
		return pointer.position.x;
	}

	/**
	 * In crosshair mode the aim point is lifted by TOUCH_OFFSET_Y so the finger does not cover the
	 * crosshair.
	 */
	private float pointerY() {
		if (aimGuide == null) {
			return pointer.position.y + GameConfig.TOUCH_OFFSET_Y;
		} else {
			return pointer.position.y;
		}
	}

	/**
	 * Horizontal position swinging up to 100 pixels either side of the grid center, used for the
	 * demo aim and hand before the first touch.
	 */
	private float computeSwayX() {
		return gridCenterX() + MathUtil.sine(swayTime * GameConfig.SWAY_SPEED) * 100;
	}

	/**
	 * Returns the aim direction vector.
	 * 
	 * @param targetX
	 *            x-coordinate of the target to aim towards.
	 * @param targetY
	 *            y-coordinate of the target to aim towards.
	 * @return The aim direction vector.
	 */
	private Vector2 aimVector(float targetX, float targetY) {
		aimDirection.set(targetX - gridCenterX(), targetY - GameConfig.SHOOTER_Y);
		aimDirection.nor();
		return aimDirection;
	}

	/**
	 * True only when the target lies within AIM_LIMIT of straight down from the shooter, as
	 * measured by MathUtil.angleFromDown.
	 */
	private boolean isAimable(float x, float y) {
		float angle = MathUtil.angleFromDown(x - gridCenterX(), y - GameConfig.SHOOTER_Y);
		return Math.abs(angle) < GameConfig.AIM_LIMIT;
	}

	/** Starts a new round. */
	public void startRound(LevelParams level, boolean fresh) {
		
		Logger.log("Classic Start: " + level + ", " + fresh);
		
		if (fresh) {
			savedState = null;
		}
		shotResolver.reset();
		droppedBubbles.clear();
		popQueue.clear();
		popper.popProgress = 0;
		countdown = new Countdown();
		currentShotLimit = 0;
		shotLimitIndex = 0;
		System.out.println("SAVED STATE = " + savedState);
		if (!fresh && savedState != null) {
			for (int y = 0; y < grid.height; y++) {
				for (int x = 0; x < grid.width; x++) {
					BubbleColor color = savedState.grid.get(x, y);
					Bubble bubble = null;
					if ((color) != null) {
						bubble = BubbleUtils.createBubble(grid, BubbleUtils.kindOf(color), x, y);
					}
					grid.set(x, y, bubble);
				}
			}

			this.level = savedState.level;
			currentColor = savedState.currentColor;
			nextColor = savedState.nextColor;

			shotLimits = savedState.level.shotLimits;

			shotsLeft = savedState.shotsLeft;
			// Rows to drop is 7 minus the number of colors in play; with 4 colors left it is 3.
			rowsToDrop = 6 - bubbleLogic.collectColorsWith(grid, currentColor, nextColor).size + 1;
			state = savedState.state;
		} else {
			grid.clear();

			AnalyticsHolder.logEvent("Classic Begin", GamePreferences.getDifficulty().toString(), GamePreferences
					.getBubbleSize().toString(), 0l);

			// Fill grid with some random bubbles.
			BubbleLogic.fillRandomColors(grid, level.filledRows, level.colors);

			// Update the color list.
			Array<BubbleColor> colors = bubbleLogic.collectColors(grid);

			this.level = level;
			this.currentColor = BubbleLogic.randomColor(colors);
			this.nextColor = BubbleLogic.randomColor(colors);

			shotLimits = level.shotLimits;

			shotsLeft = resetShotLimit();
			rowsToDrop = 6 - bubbleLogic.collectColorsWith(grid, currentColor, nextColor).size + 1;

			// Reset other members.
			state = GameState.READY;
		}
		aimState = AimState.IDLE;
		pressTime = 0;
		swayTime = 0;

		StartGameEvent e = PooledEvent.obtain(LevelStartAction.class);
		events.post(e);
		scoreboard.score = 0;
		events.post(PooledEvent.obtain(ResetScoreEvent.class));

		Ring.startRadius = grid.getCellSize();
		Ring.maxRadius = Ring.startRadius * 1f;
	}

	/**
	 * Indexes shotLimits with shotLimitIndex, which updateRound cycles through 0, 1 and 2, so
	 * every shotLimits array needs at least three entries.
	 */
	private int resetShotLimit() {
		currentShotLimit = shotLimits[shotLimitIndex];
		return currentShotLimit;
	}

	@Override
	public final void restart() {
		startRound(level, true);
	}

	/** Updates a playing round. */
	private int updateRound(float delta) {
		int state = GameState.PLAYING;

		// While touched, the press time grows; when released, it is reset to
		// zero.
		pressTime = pointer.down ? (pressTime + delta) : 0;

		// Check the aim state and how it changes with the current
		// time.
		aimState = BubbleLogic.pickAimState(aimState, pressTime, GameConfig.AIM_STOP_THRESHOLD,
				isAimable(pointer.position.x, pointer.position.y));

		// Did the user release over a bubble thrower?
		if (isAimable(pointerX(), pointerY()) && pointer.isJustReleased() && !countdown.isActive()
				&& shotResolver.flyingBubbles.size == 0) {
			// Compute the flying bubble from the bubble thrower.
			Vector2 vector = aimVector(pointerX(), pointerY()).scl(GameConfig.SHOT_SPEED);
			shotResolver.recordShot(BubbleUtils.createShot(BubbleUtils.kindOf(currentColor), gridCenterX(),
					GameConfig.SHOOTER_Y, vector.x, vector.y));

			// Set the new current color and find a new next color.
			this.currentColor = nextColor;
			this.nextColor = BubbleLogic.randomColor(bubbleLogic.collectColorsWith(grid, currentColor, null));
		}

		// Update the aim vector.
		aimDirection = aimVector(pointerX(), pointerY());
		// Clamps the displayed aim to AIM_LIMIT around straight down, even while the pointer is
		// outside the aimable cone.
		aimDirection = MathUtil.rotateTowards(aimDirection, baseAimVector, GameConfig.AIM_LIMIT);

		// Update the aim guide if it is used.
		if (aimGuide != null) {
			aimGuide.layoutAlongLine(grid, gridCenterX(), GameConfig.SHOOTER_Y, gridCenterX() + aimDirection.x,
					GameConfig.SHOOTER_Y + aimDirection.y);
		}

		// Update the available colors.
		bubbleLogic.collectColorsWith(grid, currentColor, nextColor);

		shotResolver.updateFlight(popper.bubbles, droppedBubbles, grid, floodFill, GameConfig.SHOT_SPEED,
				GameConfig.COLLISION_SCALE, delta);

		if (shotResolver.boardCleared) {
			Array<BubbleColor> colorList = bubbleLogic.collectColorsWith(grid, currentColor, null);
			int totalRemainingColors = colorList.size;
			// Check if the next color is still available. If not, find a
			// new
			// one.
			if (colorList.size > 0 && !colorList.contains(nextColor, false)) {
				nextColor = BubbleLogic.randomColor(colorList);
			}

			// A shot costs one from shotsLeft only when it changed no bubble count.
			if (shotResolver.bubbleDelta == 0) {
				--shotsLeft;
			}

			// When shots run out the countdown is armed with rowsToDrop; each whole unit it ticks
			// through pushes the grid down one row, so fewer colors left means more rows.
			if (shotsLeft == 0) {
				rowsToDrop = 6 - totalRemainingColors + 1;
				countdown.remaining = rowsToDrop;

				SoundPlayer.play("sounds/down.wav");

				// Cycles the limit index 0, 1, 2, 0, so with { 6, 4, 3 } the rounds allow 6, then
				// 4, then 3 shots.
				if (shotLimitIndex < 2) {
					++shotLimitIndex;
				} else {
					shotLimitIndex = 0;
				}

				shotsLeft = resetShotLimit();
			}

			if (BubbleLogic.countBubbles(grid) == 0) {
				state = GameState.WON;
			} else if (BubbleLogic.isOverflowing(grid, GameConfig.OVERFLOW_LINE)) {
				state = GameState.LOST;
			}
		}

		// Run the countdown; each whole step pushes the grid down by one row.
		countdown.lastRemaining = countdown.remaining;
		countdown.orphansDropped = 0;
		if (countdown.remaining > 0) {
			countdown.remaining -= GameConfig.COUNTDOWN_RATE * delta;
			// A row shift happens each time the ceiling of remaining drops, once per whole unit;
			// remaining going from 2.1 to 1.9 crosses from 3 to 2.
			if (Math.ceil(countdown.lastRemaining) != Math.ceil(countdown.remaining)) {
				grid.shiftRows(1);
				for (int y = 0; y < grid.height; y++) {
					for (int x = 0; x < grid.width; x++) {
						Bubble bubble = grid.get(x, y);
						if (bubble != null) {
							bubble.velocity.y = (float) (bubble.velocity.y + Math.sin(y * 0.2f) * 500.0);
							bubble.gridPosition.row++;
						}
					}
				}
				// Bubbles waiting to pop are not in the grid, so their row indices are bumped separately
				// to stay aligned with the shifted rows.
				Iterator<Bubble> iterator = popper.bubbles.iterator();
				while (iterator.hasNext()) {
					iterator.next().gridPosition.row++;
				}
				Array<BubbleColor> newColors = bubbleLogic.collectColors(grid);
				// New rows use only colors still on the board; an empty board gets no new row.
				if (newColors.size > 0) {
					BubbleLogic.fillRandomColors(grid, 1, (BubbleColor[]) newColors.toArray());
				}
			}
			if (countdown.lastRemaining > 0 && countdown.remaining <= 0) {
				countdown.orphansDropped = BubbleLogic.dropOrphans(droppedBubbles, floodFill, grid);
			}
		}

		// Check the board once the countdown has just run out.
		if (countdown.lastRemaining > 0 && countdown.remaining <= 0) {
			if (BubbleLogic.isOverflowing(grid, GameConfig.OVERFLOW_LINE)) {
				state = GameState.LOST;
			}
			if (countdown.orphansDropped > 0) {
				rowsToDrop = 6 - bubbleLogic.collectColorsWith(grid, currentColor, nextColor).size + 1;
			}
		}

		// Update bubbles in the bubble grid.
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble bubble = grid.get(x, y);
				if (bubble != null) {
					if (!countdown.isActive()) {
						BubbleUtils.steerToward(bubble, grid, GameConfig.SPRING_STIFFNESS, GameConfig.SPRING_DAMPING, delta);
					} else {
						BubbleUtils.slideToNextRow(bubble, grid, countdown.getProgress());
					}
				}
			}
		}

		// Then the bubbles waiting to pop.
		for (Bubble bubble : popper.bubbles) {
			if (!countdown.isActive()) {
				BubbleUtils.steerToward(bubble, grid, GameConfig.SPRING_STIFFNESS, GameConfig.SPRING_DAMPING, delta);
			} else {
				BubbleUtils.slideToNextRow(bubble, grid, countdown.getProgress());
			}
		}

		// Relaxation is skipped while rows are animating in, so bubbles are not moved mid shift.
		if (!countdown.isActive()) {
			bubbleLogic.relaxBubbles(grid);
		}

		return state;
	}

	/**
	 * Moves every remaining grid bubble into the popper's list and reports fail stats; savedState
	 * is cleared so a lost round cannot be resumed.
	 */
	private void onLost() {
		savedState = null;
		Logger.log("Classic Lost");
		AnalyticsHolder.logEvent("Classic Lost", GamePreferences.getDifficulty().toString(), GamePreferences
				.getBubbleSize().toString(), 0l);
		// Add lost bubbles.
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble bubble = grid.get(x, y);
				if (bubble != null) {
					grid.set(x, y, null);
					popper.bubbles.add(bubble);
				}
			}
		}

		// Shuffle the dropped bubbles.
		for (int i = 0; i < popQueue.size / 2; i++) {
			int j = MathUtil.randomIntUpTo(popQueue.size - 1);
			Bubble tmp = popQueue.get(i);
			popQueue.set(i, popQueue.get(j));
			popQueue.set(j, tmp);
		}

		LevelFailAction action = PooledEvent.obtain(LevelFailAction.class);
		action.missCount = shotResolver.missCount;
		action.clusterHits = shotResolver.clusterHits;
		action.droppedHits = shotResolver.droppedHits;
		action.roofMoves = 0;
		action.shots = shotResolver.shotCount;

		events.post(action);

		shotResolver.reset();
	}

	@Override
	public final float getProgress() {
		return 0.0f;
	}

	@Override
	public final void update(float delta) {
		if (!paused) {
			pointer.update();

			int previousState = state;
			switch (state) {
			case GameState.READY:
				int nextState = pointer.down ? GameState.PLAYING : GameState.READY;
				if (aimGuide != null) {
					aimGuide.layoutAlongLine(grid, gridCenterX(), GameConfig.SHOOTER_Y, computeSwayX(),
							GameConfig.SHOOTER_Y - 100);
				}
				state = nextState;
				break;
			case GameState.LOST:
				state = GameState.LOST;
				break;
			case GameState.PLAYING:
				state = updateRound(delta);
				break;
			case GameState.WON:
				state = GameState.WON;
				break;
			}

			// Win and loss handling fire only on the frame of the transition out of PLAYING, so
			// they run once per round.
			if (state == GameState.WON && previousState == GameState.PLAYING) {

				System.out.println("Shot count:" + shotResolver.shotCount);
				Logger.log("Classic Won");
				LevelWinAction action = PooledEvent.obtain(LevelWinAction.class);
				action.missCount = shotResolver.missCount;
				action.clusterHits = shotResolver.clusterHits;
				action.droppedHits = shotResolver.droppedHits;
				action.roofMoves = 0;
				action.shots = shotResolver.shotCount;
				events.post(action);

				AnalyticsHolder.logEvent("Classic Won", GamePreferences.getDifficulty().toString(), GamePreferences
						.getBubbleSize().toString(), 0l);
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("Difficulty", GamePreferences.getDifficulty().toString());
				params.put("BubSize", GamePreferences.getBubbleSize().toString());
				params.put("Session", Integer.toString(GamePreferences.getSessionCount()));
				AnalyticsHolder.getLogger().logEventMap("Classic Won", params);
				
				savedState = null;
			}

			if (state == GameState.LOST && previousState == GameState.PLAYING) {
				onLost();
			}
			fallMotion.update(delta);
			popper.update(delta);
			swayTime += delta;
		}
	}

	private void drawBubble(Batch batch, Bubble bubble) {
		Position position = bubble.position;
		BubbleColor color = bubble.color;
		DrawHelper.drawCentered(batch, position.x, position.y, grid.cellSize, Assets.bubbleTextures[color.ordinal()]);
	}

	private void drawBubbles(Batch batch, Array<Bubble> bubbles) {
		for (Bubble bubble : bubbles) {
			drawBubble(batch, bubble);
		}
	}

	private void drawShooter(Batch batch, float x, float y) {
		if (currentColor != null) {
			switch (currentColor) {
			case RED:
				batch.setColor(GameConfig.redColor);
				break;
			case GREEN:
				batch.setColor(GameConfig.greenBright);
				break;
			case BLUE:
				batch.setColor(GameConfig.blueColor);
				break;
			case CYAN:
				batch.setColor(GameConfig.cyanColor);
				break;
			case MAGENTA:
				batch.setColor(GameConfig.magentaColor);
				break;
			case YELLOW:
				batch.setColor(GameConfig.yellowColor);
				break;
			}
		}
		
		if(isAimable(x, y)){
			batch.draw(crosshairImage, x - 46.5f, y - 46.5f, 93.0f, 93.0f);
		}
		
		batch.setColor(Color.WHITE);
	}

	@Override
	public final void render(Batch batch, float parentAlpha) {

		// Render bubble grid.
		for (int y = 0; y < grid.height; y++) {
			for (int x = 0; x < grid.width; x++) {
				Bubble bubble = grid.get(x, y);
				if (bubble != null) {
					drawBubble(batch, bubble);
				}
			}
		}

		drawBubbles(batch, shotResolver.flyingBubbles);
		drawBubbles(batch, popQueue);
		drawBubbles(batch, droppedBubbles);

		// Render the aim guide if the game is ready to play, or if
		// the game is playing and a bubble color is available.
		if (aimGuide != null
				&& (state == GameState.READY || (state == GameState.PLAYING && currentColor != null && aimState != AimState.IDLE))) {
			// The guide is drawn at full alpha only when aim is locked or before play, and faded
			// otherwise.
			float alpha = aimState == AimState.LOCKED || state == GameState.READY ? 1 : 0.4f;
			batch.setColor(1, 1, 1, alpha);
			aimGuide.draw(batch, 15, Assets.bubbleTextures[currentColor.ordinal()]);
			batch.setColor(1, 1, 1, 1);
		}

		// Render current and next color if the game is being played.
		if (state == GameState.PLAYING || state == GameState.READY) {

			if (currentColor != null) {
				DrawHelper.drawCentered(batch, gridCenterX(), GameConfig.SHOOTER_Y, grid.cellSize,
						Assets.bubbleTextures[currentColor.ordinal()]);
			}

			if (nextColor != null) {
				DrawHelper.drawCentered(batch, GameConfig.NEXT_X, GameConfig.SHOOTER_Y + GameConfig.NEXT_Y_OFFSET,
						grid.cellSize * GameConfig.NEXT_SCALE, Assets.bubbleTextures[nextColor.ordinal()]);
			}

			// Draw shooter if it is enabled.
			if (aimGuide == null) {
				if (pointer.down) {
					drawShooter(batch, pointerX(), pointerY());
				}
			}
		}

		if (state == GameState.READY) {

			// Draw the swaying hand until the player starts.
			if (aimGuide == null || GameConfig.CAN_AIM) {
				batch.draw(handImage, computeSwayX() - GameConfig.HAND_OFFSET_X, GameConfig.HAND_Y);
			}

			// Draw shooter if it is enabled.
			if (aimGuide == null) {
				drawShooter(batch, computeSwayX(), GameConfig.SHOOTER_Y - 100 + GameConfig.TOUCH_OFFSET_Y);
			}
		}

	}

	@Override
	public final void onHide() {
		paused = true;
	}
	
	@Override
	public final void onShow() {
		paused = false;
	}
	
	
	@Override
	public final GameMode getMode() {
		return GameMode.CLASSIC;
	}


	/**
	 * Called when the user tries to leave the board.
	 */
	@Override
	public final void onLeave() {
		Logger.log("Classic Back");
		BackPressEvent e = PooledEvent.obtain(BackPressEvent.class);
		e.count = 1;
		events.post(e);
	}
}
