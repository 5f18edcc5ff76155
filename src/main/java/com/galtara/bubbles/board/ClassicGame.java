package com.galtara.bubbles.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.physics.Kinematics.Position;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelStartAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.bubbles.gameplay.RowDrop;
import com.galtara.bubbles.gameplay.BubbleMotion;
import com.galtara.bubbles.gameplay.BubblePopper;
import com.galtara.bubbles.gameplay.ScoreKeeper;
import com.galtara.bubbles.gameplay.ShotResolver;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.RateUsScreen;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.ResetScoreEvent;
import com.galtara.event.StartGameEvent;
import com.galtara.widget.DrawHelper;
import com.galtara.widget.MathUtil;
import com.galtara.widget.PointerTracker;

/**
 * Classic mode. A new row is added after a number of shots that cycles through shotCounts, and the
 * round ends when the board is cleared or overflows past the shooter.
 */
public class ClassicGame extends BoardGame {
   /****
    * Number of shots before a new row of colors is added, cycled in order
    */
   private static final int[]
      shotCounts = { 6, 4, 3 };

   public static final class State {
      public static final int
         READY   = 1,
         PLAYING = 2,
         WON     = 3,
         LOST    = 4,
         PAUSED  = 5;

      protected State() {}
   }

   /****
    * This is an in-memory game state snapshot, saved when leaving a game
    * that is still being played.
    */
   private static final class Snapshot {
      /****
       * Current state of the grid as colors
       */
      public HexGrid<BubbleColor> grid;

      /****
       * Current available color
       */
      public BubbleColor currentColor;

      /****
       * Next color for the player to shoot
       */
      public BubbleColor nextColor;

      /****
       * Number of shots for row drop
       */
      public int shotsUntilDescend;

      /****
       * Current score for the grid
       */
      public int scoreValue;
   }

   private static boolean ready;
   private static Snapshot snapshot;

   /****
	 * Total time spent in update, drives the aiming sway
	 */
	private float elapsed;
	
   /****
    * R/w fields for current playing colors for player
    */
	private BubbleColor currentColor, nextColor;

   /****
    * Current grid of hex-cell with bubbles
    */
	private HexGrid<Bubble> grid;

	/****
	 * Flood-fill logic as part of bubble grid integrity. This grid is for
	 * dropping orphaned clusters
	 */
	private FloodFillGrid<Bubble> dropGrid;
	
	/****
	 * Pops the queued bubbles one at a time
	 */
	private BubblePopper popper;
	
   private BubbleMotion fallMotion;

	/****
	 * Scorekeeping
	 */
	private ScoreKeeper scoreboard;

	/****
	 * Bubbles shuffled when the game is lost 
	 */
	private Array<Bubble>
	   popQueue;
	
	/****
	 * Bubbles that are dropped after a shot or a row drop 
	 */
	private Array<Bubble> droppedBubbles;
	
	/****
	 * Row-drop animation state
	 */
	private RowDrop rowDrop;
   
   /****
    * Shot lifecycle helper
    */
	private ShotResolver shotResolver;
   
   private int
      rowsToDrop,

      /****
       * Amount of shots that are left before the next drop down of rows
       */
      shotsUntilDescend,      
      
      aimHint;
   private float pressTime;

   private BubbleLogic bubbleLogic;
   
   private Vector2
      aimVector,
      baseAimVector;
   
   /**
    * Amount of shots until next shift down row
    */
   private int 
      currentShotLimit;   
   private int[] shotLimitTable;
   private int shotLimitIndex;
	
	TextureRegion
		ringRegion,
		shooterRegion;

	private PointerTracker touchInput;
	private TextureRegion hintRegion;

/**
 * This sets up a fresh round. The state is set to PLAYING, the counters and flights are cleared,
 * the rows are filled, both colors are picked from the grid, and the score is reset to zero with
 * an event posted.
 */
public final void restart() {
   final LevelParams
         params = ClassicLevels.getLevel(ClassicLevels.Difficulty.EASY, ClassicLevels.BubbleSize.LARGE, ClassicLevels.ClassicMode.CLASSIC);

   state = State.PLAYING;
	shotResolver.reset();
	droppedBubbles.clear();
   popQueue.clear();
	
	popper.popProgress = 0.0f;
	
	rowDrop = new RowDrop();
	
	currentShotLimit = 0;
	shotLimitIndex = 0;
	shotLimitTable = shotCounts;
	aimHint = AimState.HIDDEN;
	pressTime = 0; 
	elapsed = 0;   
   StartGameEvent event = PooledEvent.obtain(LevelStartAction.class);
   events.post(event);
   BubbleLogic.fillRandomColors(grid, params.filledRows, params.colors);
   final Array<BubbleColor>
      colors = bubbleLogic.collectColors(grid);
   // Both shooter colors come from colors already present on the freshly filled grid.
   currentColor = BubbleLogic.randomColor(colors);
   nextColor    = BubbleLogic.randomColor(colors);
	shotLimitIndex = 0;
	shotsUntilDescend = resetShotLimit();
	// rowsToDrop is six minus the size of the returned collection plus one, so a result of 4
	// gives 3 and a result of 6 gives 1. updateRound uses the same formula twice, and all three must
	// be changed together.
	rowsToDrop = 6 - bubbleLogic.collectColorsWith(grid, currentColor, nextColor).size + 1;
   scoreboard.score = 0;
   final ResetScoreEvent reset = PooledEvent.obtain(ResetScoreEvent.class);
   reset.score = 0;
   scoreboard.events.post(reset);
}

private int resetShotLimit() {
	// shotLimitIndex must already be a valid index into shotLimitTable. restart sets the table
	// before it calls this method.
	currentShotLimit = shotLimitTable[shotLimitIndex];
	return currentShotLimit;
}

private float gridCenterX() {
   return grid.getPixelWidth() / 2.0f;
}

/****
 * Returns the vertical position of the shooter
 */
private float shooterY() {
	return GameConfig.shooterBaseY + grid.cellSize * 0.9f;      
}

private Vector2 computeAimTarget() {
	float dx = touchInput.position.x - gridCenterX(),
			dy = touchInput.position.y - shooterY() - 80;
	aimVector.set(dx, dy);
   return aimVector;
}

private boolean isAimable() {
	final Vector2 aim = computeAimTarget();
	float dx = aim.x + gridCenterX(), dy = aim.y + shooterY();
	
	// The grid-centre offsets are added and then removed again, so this is the angle of the aim
	// vector itself, measured from straight down.
	return Math.abs(MathUtil.angleFromDown(dx - gridCenterX() , dy - shooterY()) ) < GameConfig.aimAngleLimit;
}

private float computeSwayX() {
	// The sway moves up to 100 units either side of the horizontal centre, at a rate set by
	// swaySpeed.
	return gridCenterX() + MathUtil.sine(elapsed * GameConfig.swaySpeed) * 100;
}

/****
 * Game logic that handles the aiming mechanism, the shot and the row drops,
 * and returns the next game state.
 * 
 * @param delta
 */
private final int updateRound(final float delta) {
   int
      nextState = State.PLAYING;

   if (!touchInput.down)
      pressTime = 0;
   else
      pressTime += delta;
	
	final Vector2 aim;
	// A shot fires only on release while the aim is within the angle limit, no row drop is
	// running, and nothing is already in flight. This allows at most one flying bubble at a
	// time.
	if (isAimable()           &&
	    touchInput.isJustReleased() &&
       !rowDrop.isDropping()&&
       shotResolver.flyingBubbles.size == 0) {
		
      aim = computeAimTarget();
		aim.nor().scl(GameConfig.shotSpeed);
		
		shotResolver.recordShot(
		   BubbleUtils.createShot(
            BubbleUtils.kindOf(currentColor), // color
   			gridCenterX(),                    // x
   			shooterY(),                    // y
   			aim.x, aim.y   // direction
          )
      );
		
      {
         // The queued color becomes current before a new next color is picked.
         currentColor = nextColor;
         // Next color is picked from bubbles that have a free neighbor
         {
            final Array<BubbleColor>
               colorSet = new Array<BubbleColor>();
            
            // The scan skips the outer border rows and columns of the grid.
            for (int r = 1; r < grid.height - 1; r++) {
               for (int c = 1; c < grid.width  - 1; c++) {
                  if (grid.get(c, r) != null) {
                     // These are the six hex neighbours. The break adds each bubble's color at
                     // most once, on its first free neighbour.
                     for (int i = 0; i < 6; i++) {
                        if (grid.neighbor(c, r, i) == null) {
                           colorSet.add(grid.get(c, r).color);
                           break;
                        }
                     }
                  }
               }
            }
            nextColor = BubbleLogic.randomColor(colorSet);
         }
      }      
	}

	bubbleLogic.collectColorsWith(grid, currentColor, nextColor);
	
	// Update motions
	shotResolver.updateFlight(popper.bubbles, droppedBubbles, grid, dropGrid,
			GameConfig.shotSpeed, GameConfig.fallSpeed, delta);
	
	// A shot has settled, check for dropping or game result				
	if (shotResolver.boardCleared) {
      final Array<BubbleColor>
         colors;
      final int colorCount; // number of colors left on the grid
      
      colors = bubbleLogic.collectColorsWith(grid, currentColor, null);
      colorCount = colors.size;
      
      // If nextColor no longer appears among the colors still on the grid, it is replaced. When
      // that collection is empty, the old color is kept.
      if (colors.size > 0 &&
         !colors.contains(nextColor, false))
         nextColor = BubbleLogic.randomColor(colors);
         
		// Only a shot whose bubbleDelta is zero or negative counts toward the next row drop.
		if (shotResolver.bubbleDelta <= 0) {
			shotsUntilDescend--;
		}
						
		// Reaching zero starts the drop animation with rowsToDrop rows and restarts the counter from
		// the next table entry.
		if (shotsUntilDescend == 0) {               // descend the hex rows
			rowsToDrop = 6 - colorCount + 1;
			rowDrop.rows = rowsToDrop;
         rowDrop.progress = 0.0f;
         SoundPlayer.play("sounds/down.wav");
         
			// shotLimitIndex cycles 0, 1, 2 and then back to 0, which walks shotCounts as 6, 4, 3, 6
			// and so on. The bound 2 must match the table length minus one, or resetShotLimit
			// reads past the end of the array.
			if (shotLimitIndex < 2)
				shotLimitIndex += 1;
			else
				shotLimitIndex = 0;
			
			shotsUntilDescend = resetShotLimit();
		} 
				
		// Clearing the board is checked before overflow, so a cleared board counts as a win.
		if (BubbleLogic.countBubbles(grid) == 0) {
         nextState = State.WON;
		} else if (BubbleLogic.isOverflowing(grid, GameConfig.shooterBaseY)) {
         nextState = State.LOST;
		}
	}

	// Advance the row drop animation
	rowDrop.previousProgress = rowDrop.progress;
	// orphansDropped is zeroed every frame. It holds the orphan count only on the frame the rows land,
	// which is what triggers the recount below.
	rowDrop.orphansDropped = 0;
	if (rowDrop.progress < 1.0f) {
		// Each frame's step is capped at 1.0. A long frame therefore still crosses the threshold
		// exactly once.
		rowDrop.progress = (float) (rowDrop.progress + Math.min(GameConfig.rowDropSpeed * delta, 1.0));
		// The rows shift, the refill and the orphan collection run only on the single frame where
		// progress crosses from below 1.0 to 1.0 or above. Later frames skip this block because
		// progress stays at 1.0 or above.
		if (rowDrop.previousProgress < 1.0f && rowDrop.progress >= 1.0f) {
			grid.shiftRows(rowDrop.rows);
			final int rows = rowDrop.rows;
			// The grid has already been shifted, so every bubble left in it has its cell row
			// advanced by the same number of rows.
			for (int y = 0; y < grid.height; y++) {
				for (int x = 0; x < grid.width; x++) {
					final Bubble b = grid.get(x, y);
					if (b != null)
						b.gridPosition.row += rows;
				}
			}
			final int looseRows = rowDrop.rows;
			for (Bubble b : popper.bubbles)
				b.gridPosition.row += looseRows;
			
			final Array<BubbleColor> colors = bubbleLogic.collectColors(grid);
			// Refilling is skipped when the collected colors are empty, so there is no empty
			// palette to draw new rows from.
			if (colors.size > 0)
				BubbleLogic.fillRandomColors(grid, rowDrop.rows, (BubbleColor[]) colors.toArray());
			rowDrop.orphans.clear();
			// Clusters cut off by the shift are gathered and moved to droppedBubbles so they fall
			// instead of floating.
			BubbleLogic.dropOrphans(rowDrop.orphans, dropGrid, grid);
			rowDrop.orphansDropped = rowDrop.orphans.size;
			droppedBubbles.addAll(rowDrop.orphans);
		}
	}

	if (rowDrop.previousProgress < 1.0f && rowDrop.progress >= 0.0f) {
		if (BubbleLogic.isOverflowing(grid, GameConfig.shooterBaseY)) {
         nextState = State.LOST;
		}
		
		if (rowDrop.orphansDropped > 0)
			rowsToDrop = 6 - bubbleLogic.collectColorsWith(grid, currentColor, nextColor).size + 1;
	}
	
	// Update bubble motions
	for (int y = 0; y < grid.height; y++) {
		for (int x = 0; x < grid.width; x++) {
			final Bubble b = grid.get(x, y); 
			// While a drop is running, bubbles follow the drop progress rather than the spring
			// motion.
			if (b != null)
				if (!rowDrop.isDropping())
					BubbleUtils.steerToward(b, grid, GameConfig.motionStiffness, GameConfig.motionDamping, delta);
				else
					BubbleUtils.slideByRows(b, grid, rowDrop.rows, rowDrop.progress);
		}
	}
	
	for (Bubble b : popper.bubbles) {
		if (!rowDrop.isDropping())					
			BubbleUtils.steerToward(b, grid, GameConfig.motionStiffness, GameConfig.motionDamping, delta);
		else
			BubbleUtils.slideByRows(b, grid, rowDrop.rows, rowDrop.progress);
	}
	
   if (!rowDrop.isDropping())
      bubbleLogic.relaxBubbles(grid);

   return nextState;
}

@Override
public final void onLeave() {
   // A won game goes to the rating screen only while the player has not rated yet. Every other
   // case returns to the main menu.
   if (state == State.WON &&
      !GamePreferences.isRated()) {
      BubbleGame
         .instance
         .setScreen(new RateUsScreen(new MainMenuScreen()));
   }
   else {
      if (state == State.PLAYING) {
         // A snapshot is kept only for a game still in PLAYING. It stores colors, not Bubble
         // objects, and empty cells are kept as null.
         snapshot = new Snapshot();
         snapshot.grid = new HexGrid<BubbleColor>(grid.oddRowsShifted, grid.width, grid.height, grid.cellSize);
         
         for (int r = 0; r < grid.height; r++) {
            for (int c = 0; c < grid.width;  c++) {
               final Bubble
                  b = grid.get(c, r);
               
               snapshot.grid.set(c, r, (b != null ? b.color : null));
            }
         }
         
         snapshot.currentColor      = currentColor;
         snapshot.nextColor         = nextColor;
         snapshot.shotsUntilDescend = shotsUntilDescend;
         snapshot.scoreValue        = scoreboard.score;
      }
   
      BubbleGame
         .instance
         .setScreen(new MainMenuScreen());
   }
}

@Override
public final GameMode getMode() {
   return GameMode.CLASSIC;
}  

@Override
public final void update(final float delta) {	
   touchInput.update();
   
   final
      int
         prev = state;
	
   switch (state) {
      case State.READY:
   		// At this point prev always equals state, so only the READY branch can run. The game
   		// starts once the pointer is held down.
   		switch (prev) {
   		   case State.READY:
   		      state = (touchInput.down ? State.PLAYING : State.READY);
   		      break;
   		}
   		break;
      case State.LOST:   		   		   
   		  state = State.LOST;
   		break;
      case State.PLAYING: 
         state = updateRound(delta);
         break;
      case State.WON:
         state = State.WON;
         break;
   }
		
	// Sync game state with game result
	if (state == State.WON &&
	    prev  == State.PLAYING) {
		LevelWinAction
			e = PooledEvent.obtain(LevelWinAction.class);
		e.droppedHits	= shotResolver.droppedHits;
		e.clusterHits	= shotResolver.clusterHits;
		e.missCount		= shotResolver.missCount;
		events.post(e);
		
		// The snapshot is discarded so that a finished game cannot be resumed.
		snapshot = null;
	}
	
	// On a loss, every grid bubble moves into the pop queue and the grid is left empty. This also
	// fires only once, on the transition out of PLAYING.
	if (state == State.LOST &&
	    prev  == State.PLAYING) {
		shotResolver.reset();
		
		int i = 0;
		for (int y = 0; y < grid.height; y++)
			for (int x = 0; x < grid.width; x++) { // clear bubbles from the grid
				Bubble p = grid.get(x, y);
				if (p != null) {
					grid.set(x, y, null);
					popper.bubbles.add(p);
				}
			}

		// Each position in the first half is swapped with a random index anywhere in the list.
		for (i = 0; i < popQueue.size / 2; i++) { // shuffle
			int j = MathUtil.randomIntUpTo(popQueue.size - 1);

			Bubble tmp = popQueue.get(i);
			popQueue.set(i, popQueue.get(j));
			popQueue.set(j, tmp);
		}

		LevelFailAction e = PooledEvent.obtain(LevelFailAction.class);
		e.droppedHits		= shotResolver.droppedHits;
		e.clusterHits	= shotResolver.clusterHits;
		e.missCount		= shotResolver.missCount;
		events.post(e);

		// The snapshot is discarded so that a lost game cannot be resumed.
		snapshot = null;
	}
	
	fallMotion.update(delta);
   popper.update(delta);
	
	elapsed += delta;
}

private void drawBubble(final Batch batch, final Bubble b) {
   final Position 
      p = b.position;
   final BubbleColor
      c = b.color;

   final float
      s;
   s = grid.cellSize;
   DrawHelper.drawCentered(batch, p.x, p.y, s, Assets.bubbleTextures[c.ordinal()]);
}

private void drawBubbles(final Batch batch, final Array<Bubble> bubbles) {
   for (Bubble b : bubbles)
      drawBubble(batch, b);
}

private void drawShooter(final Batch batch, final Vector2 aim) {
	// The pivot sits at the horizontal middle of the region, 3 units below its top edge. The
	// shooter rotates about that point.
	final float x = shooterRegion.regionWidth / 2, y = shooterRegion.regionHeight - 3;
	
	if (currentColor != null)
		switch (currentColor) {
		   case RED:
		      batch.setColor(0.8f, 0.0f, 0.0f, 1.0f);
			break;
		   case GREEN:
		      batch.setColor(0.0f, 0.8f, 0.0f, 1.0f);
			break;
		   case BLUE:
		      batch.setColor(0.0f, 0.0f, 0.8f, 1.0f);
			break;
		   case CYAN:
		      batch.setColor(0.0f, 0.8f, 0.8f, 1.0f);
			break;
		case MAGENTA:
		   batch.setColor(0.8f, 0.0f, 0.8f, 1.0f);
		   break;
		   case YELLOW:
		      batch.setColor(0.8f, 0.8f, 0.0f, 1.0f);
			break;
		   default:
		      break;
		}
	
	if (isAimable())
		batch.draw(ringRegion, gridCenterX() + aim.x - 46.5f, shooterY() + aim.y - 46.5f, 93.0f, 93.0f);
	
	// The drawn barrel angle is limited to aimAngleLimit around baseAimVector, even when the
	// pointer goes past it.
	final Vector2 u = MathUtil.rotateTowards(aim, baseAimVector, GameConfig.aimAngleLimit);
	batch.draw(
	   shooterRegion,
	   	gridCenterX() - x, shooterY() - y,
	   	x, y,
	   	shooterRegion.regionWidth, shooterRegion.regionHeight,
      1.0f, 1.0f,
      u.angle() + 90.0f
   );
   batch.setColor(Color.WHITE);
}

@Override
public final void render(final Batch batch, final float parentAlpha) {
   
   for (int y = 0; y < grid.height ; y++)
       for (int x = 0; x < grid.width; x++) {
          Bubble b = grid.get(x, y);
          if (b != null) {
             drawBubble(batch, b);
          }
       }
   drawBubbles(batch, shotResolver.flyingBubbles);
   drawBubbles(batch, popQueue);             
   drawBubbles(batch, droppedBubbles);
   
   switch (state) {
      case State.READY:
         // In READY the aim swings with the sway. The vertical part stays at -200 × 1.3 = -260.
         aimVector.set(
            (computeSwayX() - gridCenterX()) * 1.3f,
            (shooterY() - 200.0f - shooterY()) * 1.3f
         );
         drawShooter(batch, aimVector);
         break;
      case State.PLAYING: 				
         if (touchInput.down) {
            drawShooter(batch, computeAimTarget());
         }
         
         if (currentColor != null && aimHint != AimState.HIDDEN) {
            batch.setColor(1f, 1f, 1f, (aimHint == AimState.LINE ? 1f : 0.4f));
            batch.setColor(1f, 1f, 1f, 1f);
         }
         break;
   }
   
   if (state == State.PLAYING ||
       state == State.READY) {
      if (currentColor != null)
         DrawHelper.drawCentered(
            batch,
            gridCenterX(),
            shooterY(),
             grid.cellSize, Assets.bubbleTextures[currentColor.ordinal()]
         );
      if (nextColor != null)
         DrawHelper.drawCentered(
            batch,
            gridCenterX() - grid.cellSize,
            shooterY() + grid.cellSize + 7,
             grid.cellSize * 2.0f / 3.0f, Assets.bubbleTextures[nextColor.ordinal()]
         );
   }
   
   if (state == State.READY)
      batch.draw(hintRegion, computeSwayX() - 137.0f,
            shooterY() - 200.0f - 18.0f);
}

@Override
public final void onShow() {
   
}

@Override
public final void onHide() {
}

public final void onPause() {
}

@Override
public final float getProgress() {
   return 0;

}

protected ClassicGame(final PooledEventDispatcher<PooledEvent> events) {
   super(events);
   final LevelParams
         params = ClassicLevels.getLevel(ClassicLevels.Difficulty.EASY, ClassicLevels.BubbleSize.LARGE, ClassicLevels.ClassicMode.CLASSIC);
   grid = new HexGrid<Bubble>(false, params.width, 60, Viewport.width / (params.width + 0.5f));
   dropGrid = new FloodFillGrid<Bubble>(grid.width, grid.height);
   popQueue = new Array<Bubble>();
   droppedBubbles = new Array<Bubble>();
   shotResolver = new ShotResolver(events);
   scoreboard = new ScoreKeeper();
   scoreboard.events = events;
   events.addListener(scoreboard);
   // The popper pops from reserveBubbles, the list a loss fills and shuffles.
   popper = new BubblePopper(events, grid, popQueue, GameConfig.SPAWN_INTERVAL);
   fallMotion = new BubbleMotion(events, droppedBubbles, GameConfig.MOTION_GRAVITY);
   bubbleLogic = new BubbleLogic();
   aimVector = new Vector2();
   baseAimVector = new Vector2(0, -1);
   touchInput = pointer;
   ringRegion = Assets.atlas.findRegion("misc/crosshair");
   hintRegion = Assets.atlas.findRegion("misc/hand");
}
}
