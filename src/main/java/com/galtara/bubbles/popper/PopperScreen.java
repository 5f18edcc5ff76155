/*
 * Runs one level of a tap-to-pop puzzle on a 10×10 board of coloured bubbles. A tap in the READY
 * phase flood-fills the same-coloured group under the pointer. A group of two or more is scored,
 * snapshotted for undo and queued for popping. The board array is then compacted so survivors fill
 * low row indices and non-empty columns pack toward the highest column index. Each update releases
 * bubbles from the combo tracker's queue at a rate, eases bubbles back during an undo, and runs a
 * per-column spring simulation on each bubble's x, minPos and maxPos, which render turns into
 * squashed sprites and shadows. board, columnLists, marked and history are shared by the tap
 * handler, restoreSnapshot and startLevel.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.LevelRepository;
import com.galtara.bubbles.Ring;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.action.BatchDeathEndAction;
import com.galtara.bubbles.action.BatchDeathStartAction;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.screens.PopperMode;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.widget.MathUtil;
import com.galtara.widget.PointerTracker;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.ResetScoreEvent;
import com.galtara.event.RestartEvent;
import com.galtara.event.UpdateScoreEvent;
import com.galtara.game.event.IndividualReappearEvent;
import com.galtara.game.event.ReachDeadEndEvent;
import com.galtara.game.event.ReachTargetEvent;
import com.galtara.game.event.ScoreEvent;
import com.galtara.game.event.TargetStartGameEvent;
import com.galtara.game.event.UndoEvent;

import java.util.Iterator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class PopperScreen extends BaseScreen {
	
	/**
	 * Cells per side; board, marked, rowTimers and columnLists are all sized from it.
	 */
	private static final int BOARD_SIZE = 10;
	
	private static final int PHASE_SELECT = 1;
	private static final int PHASE_PROGRESSION = 2;
	private static final int PHASE_FINISHED = 3;

	// rendering
	private BoardLayout layout;
	private TextureRegion verticalBorder;
	private TextureRegion horizontalBorder;
	private TextureRegion shadow;
	
	private PointerTracker touchInput;
	
	// gameplay
	public int level;
	private int moves;
	private int score;
	private int bestScore;
	/**
	 * Holds one of the Phase values; taps are handled only while it equals READY, and a level with
	 * no moves left that met its target sets FINISHED.
	 */
	private int phase;
	/**
	 * Counts taps on a bubble since the last undo; restoreSnapshot turns a non-zero streak into
	 * one comboCount step.
	 */
	private int popStreak;
	private int comboCount;
	public int targetScore;
	
	private BoardState animator;
	/**
	 * Undo stack: one Snapshot is pushed before each scoring pop and taken off by restoreSnapshot;
	 * startLevel empties it.
	 */
	private Array<Snapshot> history;
	ComboTracker comboTracker;
	float accelerometerX;
	private Array<Bubble> popQueue;
	/**
	 * Flood-fill scratch flags indexed [column][row]; they must all be false before countConnected
	 * runs, so the tap handler clears every flag it set after each count.
	 */
	private boolean[][] marked = new boolean[BOARD_SIZE][BOARD_SIZE];
	private TextureRegion[] colorSprites;
	/**
	 * Per-column lists of bubbles in row order, moved by the physics in update and drawn by
	 * render; popped bubbles are removed from them during update.
	 */
	private Array<Bubble>[] columnLists;
	/**
	 * Logical grid indexed [column][row]; null marks an empty cell.
	 */
	private Bubble[][] board;
	/**
	 * Per-column settle progress from 0 to 1: a pop in column j resets it to 0 and update raises
	 * it by 0.5 per second, so the column is back at 1 two seconds later.
	 */
	private float[] rowTimers;
	/**
	 * Half a cell, used as the bubble radius: with Viewport.width 480 the board is 440 wide, a
	 * cell is 44 and cellSize is 22.
	 */
	private float cellSize;
	
	/**
	 * Seconds since the last impact sound; a new impact sound plays only once this reaches 0.5.
	 */
	float bounceTimer = 0;
	/**
	 * Set to 5 on each tap that hits a bubble and lowered by dt every frame.
	 */
	float shakeTimer = 0;
	private float spare = 0;

	
	public PopperScreen(PooledEventDispatcher<PooledEvent> eventDispatcher, int level) {
		super(eventDispatcher);
		
		this.verticalBorder = Assets.atlas.findRegion("misc/popper-vborder");
		this.horizontalBorder = Assets.atlas.findRegion("misc/popper-hborder");
		this.shadow = Assets.atlas.findRegion("misc/shadow");
		this.touchInput = new PointerTracker(this);

		this.accelerometerX = 0;
		this.popQueue = new Array<Bubble>(20);
		

		// fullH is also taken from the width, so the board is square; topSpace - fullW is passed
		// after the centred x, and cellSize * 2, one full cell, is passed last.
		float topSpace = Viewport.height - 200;
		float fullW = Viewport.width - 40;
		float fullH = Viewport.width - 40;
		this.cellSize = (fullH / BOARD_SIZE) / 2;

		
		this.layout = new BoardLayout(
				Viewport.width / 2 - fullW / 2,
				topSpace - fullW, 
				fullW, 
				fullW,
				cellSize * 2);
		
		// Six colours: bubble colour codes index this array in render, so level grids may hold
		// only codes 1 to 6, with 0 or less meaning empty.
		int colourCount = 6;
		this.colorSprites = new TextureRegion[colourCount];
		colorSprites[0] = Assets.atlas.findRegion("new_red");
		colorSprites[1] = Assets.atlas.findRegion("new_green");
		colorSprites[2] = Assets.atlas.findRegion("new_blue");
		colorSprites[3] = Assets.atlas.findRegion("new_cyan");
		colorSprites[4] = Assets.atlas.findRegion("new_magenta");
		colorSprites[5] = Assets.atlas.findRegion("new_yellow");

		
		this.history = new Array<Snapshot>();
		this.columnLists = new Array[BOARD_SIZE];
		this.board = new Bubble[BOARD_SIZE][BOARD_SIZE];
		this.rowTimers = new float[BOARD_SIZE];
		
		for (int j = 0; j < columnLists.length; j++) {
			this.columnLists[j] = new Array<Bubble>(BOARD_SIZE);
		}
		
		this.comboTracker = new ComboTracker(eventDispatcher, popQueue, GameConfig.comboBonus);
		this.animator = new BoardState(eventDispatcher, layout, board, columnLists);
		
		// startLevel sets these radii again with a 1.02 factor, so that value is the one in effect
		// once construction ends.
		Ring.startRadius = cellSize * 2;
		Ring.maxRadius = Ring.startRadius * 1;
		
		this.startLevel(level);
	}
	
	/**
	 * Returns the higher of the stored best value and the current score.
	 */
	public final int getMaxScore() {
		return Math.max(bestScore, score);
	}
	
	/**
	 * Resets the per-level state and rebuilds board and columnLists from the level grid,
	 * subtracting one from each code so that 0 or less leaves a cell empty. TargetStartGameEvent
	 * is posted before ResetScoreEvent. Every rowTimers entry starts at 1 so columns begin
	 * settled, and history is cleared so undo cannot cross into an earlier level.
	 */
	private void startLevel(int level) {
		GameMode.POPPER.getKey();
		LevelRepository.LevelStatus status = new LevelRepository.LevelStatus();
		this.phase = Phase.READY;
		this.bestScore = status.stars;
		this.moves = 0;
		this.comboCount = 0;
		
		Level levelData = PuzzleLevels.loadLevel(level);
		this.targetScore = levelData.target;
		
		TargetStartGameEvent event = PooledEvent.obtain(TargetStartGameEvent.class);
		event.count = level;
		event.targetScore = this.targetScore;
		events.post(event);
		
		this.level = level;
		this.score = 0;
		events.post(PooledEvent.obtain(ResetScoreEvent.class));
		
		int[][] grid = levelData.grid;
		for (int j=0; j<BOARD_SIZE; j++) {
			this.rowTimers[j] = 1;
			this.columnLists[j].clear();
			for (int i=0; i<BOARD_SIZE; i++) {
				int code = grid[j][i] - 1;
				if (code >= 0) {
					Bubble bubble = new Bubble(code, j, layout.columnX(j), layout.rowY(i), this.cellSize);
					this.board[j][i] = bubble;
					this.columnLists[j].add(bubble);
				} else {
					this.board[j][i] = null;
				}
			}
		}
		
		this.comboTracker.popsDue = 0;
		this.history.clear();

		Ring.startRadius = cellSize * 2;
		Ring.maxRadius = Ring.startRadius * 1.02f;
	}
	
	/**
	 * Returns the bubble at [column][row], or null for an empty cell or any coordinate off the
	 * board, so callers can probe neighbours without bounds checks.
	 */
	private Bubble tileAt(int column, int row) {
		if (column >= 0 && column < BOARD_SIZE && row >= 0 && row < BOARD_SIZE) {
			return board[column][row];
		}
		return null;
	}
	
	/**
	 * Recursive flood fill: counts the cell if it holds an unmarked bubble of the given colour,
	 * marks it, and adds the counts of its four neighbours. Marks stay set afterwards for the
	 * caller to use and clear. Three red bubbles in an L return 3; recursion depth can reach the
	 * full 100 cells.
	 */
	private int countConnected(int x, int y, int color) {
		Bubble bubble = tileAt(x, y);
		if (bubble != null && bubble.colorIndex == color && !marked[x][y])  {
			marked[x][y] = true;
			return countConnected(x+1, y, color) + 1
					+ countConnected(x-1, y, color)
					+ countConnected(x, y+1, color)
					+ countConnected(x, y-1, color);
		} else {
			return 0;
		}

	}
	
	/**
	 * Returns a cell's colour code, or -1 for an empty or off-board cell; codes are 0 or more, so
	 * -1 never matches a real colour at the edges.
	 */
	private int colorAt(int column, int row) {
		if (column >= 0 && row >= 0 && column < BOARD_SIZE && row < BOARD_SIZE) {
			Bubble bubble = this.board[column][row];
			return bubble != null ? bubble.colorIndex : -1;
		}
		return -1;
	}

	/**
	 * Undo: takes the latest Snapshot, puts its bubble references back into the animator's grid
	 * and cell lists, and restores score and moves. Columns whose cells changed are locked so
	 * update eases their bubbles back into place. Bubbles that had been popped restart at scale
	 * and alpha 0 at their row's centre and regrow once update sets alpha back to 1.
	 */
	public final void restoreSnapshot() {
		// In the RESTART phase an undo restarts the level instead.
		if (phase == Phase.RESTART) {
			this.restart();
			return;
		}
		
		if (this.history.size <= 0) {
			return;
		}
		
		// An undo after one or more taps adds one to comboCount and ends the streak.
		if (popStreak > 0) {
			comboCount++;
			popStreak = 0;
		}
		
		Snapshot snapshot = this.history.pop();
		// Bubbles still queued to pop are back on the board, so the queue is emptied.
		this.popQueue.clear();
		Bubble[][] cells = snapshot.board;
		animator.undoing = true;
		animator.cellsCopy = cells;
		for (int j = 0; j < BOARD_SIZE; j++) {
			animator.cellLists[j].clear();
			animator.columnLocked[j] = false;
			for (int i = 0; i < BOARD_SIZE; i++) {
				Bubble bubble = cells[j][i];
				// A column is locked for the undo easing only if at least one of its cells now
				// holds a different bubble.
				if (animator.grid[j][i] != bubble) {
					animator.grid[j][i] = bubble;
					animator.columnLocked[j] = true;										
				}
				if (bubble != null) {
					animator.cellLists[j].add(bubble);
					if (bubble.popped) {
						bubble.scale = 0;
						bubble.alpha = 0;
						bubble.setRange(animator.layout.rowY(i), animator.layout.cellSize / 2);
					}
					// The bubble reference is shared with the live board, so its popped flag and
					// column must be reset here.
					bubble.popped = false;
					bubble.column = j;
				}
			}
		}
		
		this.score = snapshot.score;
		this.moves = snapshot.moves;
		
		UpdateScoreEvent updateEvent = PooledEvent.obtain(UpdateScoreEvent.class);
		updateEvent.score = this.score;
		events.post(updateEvent);
		
		UndoEvent undoEvent = PooledEvent.obtain(UndoEvent.class);
		events.post(undoEvent);
	}
	
	/**
	 * Posts ExitGameEvent for the current level before switching to a new PopperMode screen.
	 */
	@Override
	public final void onLeave() {
	    ExitGameEvent event = PooledEvent.obtain(ExitGameEvent.class);
	    event.count = level;
	    events.post(event);

	    BubbleGame.instance.setScreen(new PopperMode());
	}

	@Override
	public final GameMode getMode() {
		return GameMode.POPPER;
	}

	@Override
	public final Screen getNextScreen() {
		return null;
	}

	/**
	 * Per-frame step: handles a tap in the READY phase, then in every phase releases queued pops
	 * and runs the undo easing and the per-column physics, with dt capped at 1/60 s.
	 */
	@Override
	public final void update(float delta) {
		
		this.touchInput.update();
		
		switch (this.phase) {
		case Phase.READY:
			if (touchInput.isJustPressed()) {
				float tx = this.touchInput.position.x;
				float ty = this.touchInput.position.y;
				
				// Maps the pointer to a cell: column counts cells from the left edge, and row
				// counts down from the top edge (y + height). With layout x 20 and layout.cellSize
				// 44, tx 130 gives column floor(110 / 44) = 2.
				int column = (int) Math.floor((tx - this.layout.x) / this.layout.cellSize);
				int row = (int) Math.floor(((this.layout.y + this.layout.height) - ty) / this.layout.cellSize);

				Bubble bubble = this.tileAt(column, row);

				int prevScore = score;
				boolean valid = false;
				
				if (bubble != null) {
					// countConnected leaves the group marked; both branches below clear every mark
					// it set.
					int groupSize = this.countConnected(column, row, bubble.colorIndex);
					valid = groupSize >= 2;
					
					
					if (valid) {
						// The snapshot is taken before the score and board change, so undo returns
						// to this exact state.
						this.history.add(new Snapshot(this));
						// Score grows with the square of the group: 2 bubbles give 20, 3 give 45,
						// 10 give 500.
						score += groupSize * groupSize * 5;
						
						UpdateScoreEvent updateEvent = PooledEvent.obtain(UpdateScoreEvent.class);
						updateEvent.score = score;
						events.post(updateEvent);
						
						BatchDeathStartAction deathEvent = PooledEvent.obtain(BatchDeathStartAction.class);
						deathEvent.popCount = groupSize;
						deathEvent.dropCount = 0;
						events.post(deathEvent);
						
						// drop the marked bubbles and move the non-empty columns together
						int newSize = 0;
						// Columns are scanned from the highest index down. In column j, marked
						// bubbles go to popQueue and survivors slide to the lowest row indices in
						// order. A non-empty column then moves to index 9 - newSize, where newSize
						// counts the non-empty columns already placed. If column 9 is emptied and
						// column 8 keeps bubbles, column 8 moves to 9.
						for (int j = BOARD_SIZE - 1; j >= 0; j--) {
							int length = 0;
							for (int i = 0; i < BOARD_SIZE; i++) {
								if (marked[j][i]) {
									marked[j][i] = false;
								    this.popQueue.add(this.board[j][i]);
									board[j][i] = null;
									// Any pop in a column restarts its settle progress.
									rowTimers[j] = 0;
								} else if (board[j][i] != null) {
									board[j][length] = board[j][i];
									length++;
								}
							}
							
							for (int i = length; i < BOARD_SIZE; i++) {
								board[j][i] = null;
							}
							
							boolean compacted = false;
							
							if (length != 0) {
								// total is never below j, and the slot at total is already empty,
								// because every non-empty column to its right has been moved past
								// it.
								final int total = BOARD_SIZE - 1 - newSize;
								if (j != total) {
									for (int i = 0; i < BOARD_SIZE; i++) {
										board[total][i] = board[j][i];
										if (board[j][i] != null) {
											board[j][i].column = total;
											board[j][i] = null;
										}
									}
									compacted = true;
								}
								newSize++;
							}
							
							if (compacted) {
								// The sound plays once for each column that shifted.
								SoundPlayer.play("sounds/down.wav");
							}
						}
					} else {
						// A lone bubble (a group of 1) scores nothing; its single mark is cleared
						// here.
						for (int j = 0; j < BOARD_SIZE; j++) {
							for (int i = 0; i < BOARD_SIZE; i++) {
								marked[j][i] = false;
							}
						}
					}
					
					shakeTimer = 5;
					
					// Any tap on a bubble counts as a move and extends popStreak, including a
					// group of 1.
					if (groupSize > 0) {
						moves++;
						popStreak++;
						// Looks for any remaining pair of equal neighbours. Checking right and up
						// from each cell covers every adjacent pair once, and the loops stop at
						// the first find.
						int link = 0;
						for (int j=0; j < BOARD_SIZE && link == 0; j++) {
							for (int i=0; i < BOARD_SIZE && link == 0; i++) {
								int code = this.colorAt(j, i);
								if (code != -1) {
									boolean sameRight = colorAt(j + 1, i) == code;
									boolean sameUp = colorAt(j, i + 1) == code;
									if (sameRight || sameUp) {
										link = 1;
									}
								}
							}
						}
						
						if (link != 0) {
							// ReachTargetEvent fires only on the tap that first lifts the score to
							// the target.
							if (prevScore < this.targetScore && this.score >= this.targetScore) {
								ReachTargetEvent event = PooledEvent.obtain(ReachTargetEvent.class);
								event.score = this.score;
								event.target = this.targetScore;
								events.post(event);
							}
						} else {
							// With no pair left, the level ends in FINISHED with a ScoreEvent if
							// the target is met. Otherwise ReachDeadEndEvent is posted and the
							// phase stays READY.
							if (score >= this.targetScore) {
								ScoreEvent event = PooledEvent.obtain(ScoreEvent.class);
								event.count = this.level;
								event.target = this.targetScore;
								event.score = this.score;
								event.moves = moves;
								event.comboCount = comboCount;
								this.phase = Phase.FINISHED;
								events.post(event);
							} else {
								ReachDeadEndEvent event = PooledEvent.obtain(ReachDeadEndEvent.class);
								event.score = score;
								event.target = this.targetScore;
								event.level = this.level;
								event.moves = moves;
								event.comboCount = comboCount;
								events.post(event);
							}
						}
					}
				}
			}
			
		default:
		}
		
		float dt = delta;
		// The cap means a long frame, for example 0.05 s, advances the simulation by only 0.0167
		// s.
		dt = dt > 1/60f ? 1/60f : dt;
		
		final int size = comboTracker.bubbles.size;
		// With nothing queued, pending fractional pops are dropped so the next group does not
		// start with a backlog.
		if (comboTracker.bubbles.size == 0) {
			comboTracker.popsDue = 0;
		}
		
		// Only the whole part of popsDue is used: popsDue rises by popRate per second, so that
		// many bubbles are released each second.
		for (int i=0, n = Math.min((int)comboTracker.popsDue, comboTracker.bubbles.size); i < n; i++) {
			Bubble bubble = comboTracker.bubbles.pop();
			bubble.popped = true;
			
			if (comboTracker.eventBus != null) {
				IndividualDieAction event = PooledEvent.obtain(IndividualDieAction.class);
				event.kind = BubbleUtils.BubbleKind.values()[bubble.colorIndex];
				event.posX = bubble.x;
				// The event is placed at the bubble's x and the middle of its vertical span.
				event.posY = (bubble.minPos + bubble.maxPos) / 2;
				comboTracker.eventBus.post(event);
			}
		}
		
		// BatchDeathEndAction is posted once, on the frame the queue goes from non-empty to empty.
		if (size != 0 && comboTracker.bubbles.size == 0 && comboTracker.eventBus != null) {
			BatchDeathEndAction event = PooledEvent.obtain(BatchDeathEndAction.class);
			comboTracker.eventBus.post(event);
		}
		
		// Keeps only the fraction: if popRate were 30, each capped frame would add 0.5, releasing
		// one bubble every second frame.
		comboTracker.popsDue -= (int)comboTracker.popsDue;
		comboTracker.popsDue += comboTracker.popRate * dt;
		comboTracker.phase += dt;
		
		if (comboTracker.bubbles.size == 0) {
			// idleTime counts seconds with nothing queued; the physics recentres each column's
			// first bubble only after 0.1 s of it.
			comboTracker.idleTime += dt;
		} else {
			comboTracker.idleTime = 0;
		}
		
		// Undo easing: each locked column's bubbles move 10% of their remaining distance to their
		// slot per frame, so a gap of 50 closes by 5, then 4.5. diff totals this frame's motion
		// per column.
		if (animator.undoing) {
			float change = 0;
			for (int j = 0; j < BOARD_SIZE; j++) {
				float diff = 0;
				if (animator.columnLocked[j]) {
					for (int i = 0; i < BOARD_SIZE; i++) {
						Bubble bubble = animator.grid[j][i];
						if (bubble != null) {
							float targetX = animator.layout.columnX(j);
							float targetY = animator.layout.rowY(i);
							float vx = (targetX - bubble.x) * 0.1f;
							float vy = (targetY - bubble.getCenter()) * 0.1f;
							bubble.x += vx;
							bubble.prevX = bubble.x;
							bubble.setRange(bubble.getCenter() + vy, (bubble.maxPos - bubble.minPos) / 2);
							diff += Math.abs(vx) + Math.abs(vy);
						}
					}
				}
				
				// A column that moved less than 0.3 in total is unlocked and rejoins the normal
				// physics.
				if (diff < 0.3f) {
					animator.columnLocked[j] = false;
				}
				
				// Once a column is nearly in place (under 10), bubbles shrunk to zero get alpha 1
				// so render regrows them. A reappear event is posted each frame while their scale
				// stays under 0.001.
				if (diff < 10) {
					for (int i = 0; i < BOARD_SIZE; i++) {
						Bubble bubble = animator.grid[j][i];
						if (bubble != null && bubble.scale < 0.001f) {
							bubble.alpha = 1;
							if (animator.eventQueue != null) {
								IndividualReappearEvent event = PooledEvent.obtain(IndividualReappearEvent.class);
								event.x = animator.layout.columnX(j);
								event.y = animator.layout.rowY(i);
								event.colorIndex = bubble.colorIndex;
								animator.eventQueue.post(event);
							}
						}
					}
				}
				change += diff;
			}
			
			System.out.println(change);
			
			// The undo ends once all columns together moved less than 3.
			if (change < 3) {
				animator.undoing = false;
				System.out.println("ZOMG!2");
			}
		}
		
		for (int j=0; j<this.columnLists.length; j++) {
			
			// Columns still locked by the undo easing skip the physics.
			boolean busy = animator.undoing && animator.columnLocked[j];
			
			if (!busy) {

				rowTimers[j] = MathUtil.clampTo(rowTimers[j] + dt * 0.5f, 0.0f, 1);
				
				final float progress = rowTimers[j];
				final float boardTop = this.layout.getTop();
				final Array<Bubble> line = this.columnLists[j];

				// spread is 0.99 at progress 0 and 0.94 at 1; it damps a bubble's vertical motion
				// when its gap to the next list entry is under 1.
				float spread = 0.99f - (progress * 0.05f);
				float damping = 1;
				int cell = 0;
				
				for (Iterator<Bubble> iterator = line.iterator(); iterator.hasNext();) {
					
					Bubble bubble = iterator.next();

					// Popped bubbles are removed from the column list here.
					if (!bubble.popped) {
						float prevValue = bubble.x;
						float velocity = (bubble.x - bubble.prevX);
						
						// Verlet step for x: the velocity is the change since the last frame, kept
						// at 85% so sideways motion dies out.
						bubble.x += velocity * 0.85f;
						bubble.prevX = prevValue;
												
						if (cell < line.size - 1) {
							float d = line.get(cell).minPos - line.get(cell + 1).maxPos;
							if (d < 1) {
								damping = spread;
							}
						}
						
						float minPos = bubble.minPos;
						float maxPos = bubble.maxPos;
						float minStep = (bubble.minPos - bubble.prevMinPos) * damping;
						float maxStep = (bubble.maxPos - bubble.prevMaxPos) * damping;
						// Verlet step for both edges, plus a constant push of 1500 * dt², about
						// 0.42 per frame at dt = 1/60, toward boardTop, which the edges are later
						// clamped not to exceed.
						bubble.minPos += minStep + 1500 * dt * dt;
						bubble.maxPos += maxStep + 1500 * dt * dt;
						bubble.prevMinPos = minPos;
						bubble.prevMaxPos = maxPos;
						damping = 1;
						cell++;
					} else {
						iterator.remove();
					}
				}
				
				int i = 0;
				
				while (i < line.size - 1) {
					Bubble below = line.get(i+1);
					Bubble upper = line.get(i);
					// i advances before the continue, so skipping a sound cannot stall the loop.
					i++;
					
					// An overlap of more than 0.5 between neighbours counts as an impact. The
					// sound tier follows how far below.maxPos moved this frame (above 7, 5 or 3),
					// and any sound resets bounceTimer.
					if ((below.maxPos - upper.minPos) > 0.5f) {
						if (bounceTimer < 0.5f) {
							continue;
						}
							
						float impact = below.maxPos - below.prevMaxPos;
						
						if (impact > 7) {
							SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(0.8f, 1));
							bounceTimer = 0;
						} else if (impact > 5) {
							SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(1.2f, 1.4f));
							bounceTimer = 0;
						} else if (impact > 3) {
							SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(1.4f, 1.7f));
							bounceTimer = 0;
						}
					}
				}
				
				// The rest height is one cell (2 * cellSize); ten relaxation passes pull each
				// bubble toward it and resolve overlaps.
				final float restHeight = this.cellSize * 2.0f;
				int iter = 0;
				
				while (iter < 10) {
					int index = 0;
					for (Bubble bubble : line) {
							float gap = restHeight - (bubble.maxPos - bubble.minPos);
							// Bubbles earlier in the list get a stronger pull back to their rest
							// height, since the factor grows with line.size - index; it is
							// clamped to at most 1.
							float speed = (MathUtil.remapUnit(progress) * 0.2f) * (line.size - index);
							speed = MathUtil.clampTo(speed, 0, 1);
							float increase = gap * speed;
							bubble.maxPos += increase / 2;
							bubble.minPos -= increase / 2;
							// Neither edge may pass boardTop.
							bubble.minPos = Math.min(bubble.minPos, boardTop);
							bubble.maxPos = Math.min(bubble.maxPos, boardTop);
							index++;
					}
					
					if (line.size > 0) {
						float idleTime = comboTracker.idleTime;
					if (idleTime > 0.1f) {
							Bubble bubble = line.get(0);
							// After 0.1 s with nothing queued, the first bubble drifts toward its
							// column's centre by 0.35% of the offset per pass, at most 0.2; an
							// offset of 40 gives 0.14.
							float centerX = layout.columnX(bubble.column);
							float force =(centerX - bubble.x) * 0.0035f;
							bubble.x += MathUtil.clampTo(force, -0.2f, 0.2f);
						}
					}
					
					int x;
					// Overlap between consecutive entries is split evenly, lowering the later
					// entry's maxPos and raising the earlier one's minPos. Each later bubble's x
					// is also pulled 1% toward the one before it.
					for (x = 0; x < line.size - 1; x++) {
						Bubble below = line.get(x+1);
						Bubble upper = line.get(x);
						if (below.maxPos > upper.minPos) {
							float middle = below.maxPos - upper.minPos;
							below.maxPos -= middle / 2;
							upper.minPos += middle / 2;
						}
						
						float change = (upper.x - below.x);
						below.x += change * 0.01f;
					}
					
					x = 0;
					// Entries two apart are drawn together sideways: the later one moves 0.7% and
					// the earlier one 0.3% of their x gap.
					while (x < line.size - 2) {
						Bubble upper = line.get(x + 2);
						Bubble below = line.get(x);
						
						float change = (below.x - upper.x);
						upper.x += change * 0.7f * 0.01f;
						below.x -= change * 0.3f * 0.01f;
						x++;
					}
					iter++;
				}
			}
		}
		
		bounceTimer += dt;
		
		shakeTimer -= dt;
		
		this.accelerometerX = Gdx.input.getAccelerometerX();
	}

	/**
	 * On a frame with a fresh touch, the board array is drawn as static sprites at their cells. On
	 * other frames the borders, one shadow per column and the squashed physics bubbles are drawn.
	 */
	@Override
	public final void render(Batch batch, float parentAlpha) {
		if (Gdx.input.justTouched()) {
			for (int j = 0; j < BOARD_SIZE; j++) {
				for (int i = 0; i < BOARD_SIZE; i++) {
					Bubble bubble = board[j][i];
					if (bubble != null) {
						float w = this.cellSize * 2;
						float h = this.cellSize * 2;
						batch.draw(colorSprites[bubble.colorIndex], layout.columnX(j) - w / 2, layout.rowY(i) - h / 2, w, h);
					}
				}
			}
		} else {
			float boardHeight = this.layout.height;
			final float padding = 12;
			
			batch.draw(verticalBorder, this.layout.x - padding, this.layout.getTop() - boardHeight + 10 - padding, padding, boardHeight + padding);
			batch.draw(verticalBorder, this.layout.x + this.layout.width + padding, this.layout.getTop() - boardHeight + 10 - padding, -padding, boardHeight + padding);
			batch.draw(this.horizontalBorder, this.layout.x - 7, this.layout.getTop() + padding - 2, this.layout.width + 14, -padding);
			batch.draw(this.horizontalBorder, this.layout.x - 7, this.layout.y - 2, this.layout.width + 14, padding);
			
			// shadow of the lowest visible bubble in each column
			for (int j = 0; j < this.columnLists.length; j++) {
				for (int i=0; i<this.columnLists[j].size; i++) {
					final Bubble bubble = this.columnLists[j].get(i);
					if (bubble.scale > 0.01f) {
						// The shadow shrinks and fades with height above boardTop: at scale 1, dy
						// 0 gives 50 by 15 at alpha 0.55, and dy 50 gives 25 by 7.5 at alpha 0.32.
						float dy = this.layout.getTop() - bubble.maxPos;
						float y = dy + 50;
						float w = (2500 / y) * bubble.scale;
						float h = (750 / y) * bubble.scale;
						batch.setColor(0, 0, 0, 38.5f / (70 + dy));
						batch.draw(this.shadow, bubble.x - w / 2, this.layout.getTop() - h / 2, w, h);
						break;
					}
				}
			}
			
			// The tint is reset after the shadows so the bubbles draw opaque.
			batch.setColor(1, 1, 1, 1);
			for (int j = 0; j < this.columnLists.length; j++) {
				for (Bubble bubble : this.columnLists[j]) {
					float spacing = this.cellSize * 2;
					float minSize = this.cellSize;
					float maxSize = 3 * this.cellSize;
					float height = bubble.maxPos - bubble.minPos;
					float area = spacing * (this.cellSize * this.cellSize * 4);
					// targetSize works out to 4 * cellSize² / height, which keeps width × height
					// near constant. With cellSize 22, a height of 44 gives 44 and a squashed 30
					// gives 64.5. The result is clamped to between one and three times cellSize.
					float targetSize = area / (spacing * height);
					targetSize = MathUtil.clampTo(targetSize, minSize, maxSize);
					float diff = bubble.maxPos - bubble.minPos;
					// scale closes 15% of its gap to 1 each frame, multiplied by alpha, so a
					// bubble with alpha 0 stays hidden.
					bubble.scale += MathUtil.clamp01((1 - bubble.scale) * 0.15f * bubble.alpha);
					float w = bubble.scale * 0.97f * targetSize;
					float h = diff * (bubble.scale * 0.99f);
					
					// While growing, a bubble is drawn centred on its span; at full scale it is
					// drawn from minPos.
					if (bubble.scale > 0.01f) {
						if (bubble.scale < 1) {
							batch.draw(bubble.sprite, 
									bubble.x - w / 2,
									bubble.getCenter() - h / 2, w, h);
						} else {
							batch.draw(bubble.sprite, 
									bubble.x - w / 2,
									bubble.minPos, w, h);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onShow() {
	}
	
	@Override
	public final void nextLevel() {
		this.startLevel(this.level + 1);
	}
	
	@Override
	public final void restart() {
	    // The event carries the move count before startLevel resets it to 0.
	    final RestartEvent event = PooledEvent.obtain(RestartEvent.class);
	    event.count = level;
	    event.total = moves;
	    events.post(event);
	    
		this.startLevel(this.level);
	}

	@Override
	public final void onHide() {
		
	}

	@Override
	public final void onMessage(String message) {
	}

	@Override
	public final int getLevel() {
		return this.level;
	}

	@Override
	public final int getLastLevel() {
		return PuzzleLevels.levelCount();
	}

	/** @return The moves made on this level (the panel's moves counter). */
	public final int getMovesLeft() {
		return this.moves;
	}
	
	@Override
	public final float getProgress() {
		return 0;
	}
	
	/**
	 * Undo record: a new array holding the same Bubble references, so later moves in board leave
	 * it intact while the bubbles' own fields stay shared.
	 */
	static final class Snapshot {
		int moves;
		Bubble[][] board;
		int score;
		
		Snapshot(PopperScreen screen) {
			this.moves = screen.moves;
			this.score = screen.score;
			this.board = new Bubble[BOARD_SIZE][BOARD_SIZE];
			
			for (int i = 0; i < BOARD_SIZE; i++) {
				for (int j = 0; j < BOARD_SIZE; j++) {
					this.board[i][j] = screen.board[i][j];
				}
			}
		}
	}
	
	/**
	 * Maps the phase names onto the PHASE_ constants.
	 */
	private static final class Phase {
		public static final int READY 		= PHASE_SELECT;
		public static final int RESTART 	= PHASE_PROGRESSION;
		public static final int FINISHED 		= PHASE_FINISHED;
 		protected Phase() {}
	}

}
