/*
 * Runs one arcade level. startLevel loads a layout into the hex grid, picks the first two shot
 * kinds and posts a start event; after that, update advances the state each frame and render draws
 * it. While playing, updatePlaying turns a pointer release into a shot or a swap, passes popQueue
 * and droppedBubbles to ShotResolver.updateFlight, and scrolls the grid toward the danger line.
 * The popper and the fall motion get those same arrays at construction and are updated on every
 * unpaused frame, whatever the state. Win and loss are detected as transitions out of PLAYING, so
 * each posts its event once.
 */
package com.galtara.bubbles.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.BubbleChain;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleStepper;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.LevelSequence;
import com.galtara.bubbles.Ring;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelStartAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.bubbles.bubble.AnimatedBubble;
import com.galtara.bubbles.bubble.CannonBubbles;
import com.galtara.bubbles.gameplay.BubbleMotion;
import com.galtara.bubbles.gameplay.BubblePopper;
import com.galtara.bubbles.gameplay.ShotResolver;
import com.galtara.bubbles.screens.ArcadeMode;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.tiles.ScrollSettings;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.event.AbstractStatEvent;
import com.galtara.event.BackPressEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.RestartEvent;
import com.galtara.physics.Spring;
import com.galtara.widget.DrawHelper;
import com.galtara.widget.MathUtil;
import com.galtara.widget.PointerTracker;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

/**
 * Arcade screen: owns the grid, the shot in flight, the pop queue and the dropped list, and drives
 * them each frame through the READY, PLAYING, WON and LOST states.
 */
public class ArcadeLevel extends BaseScreen implements MessageLifecycle {

  /**
   * Static, so it is shared by every instance; it is incremented on both a win and a loss in
   * update.
   */
  private static int levelsCompleted = 0;

  private HexGrid<BubbleUtils.Bubble> grid;
  private ShotResolver shotResolver;
  private AnimatedBubble cannon;
  private BubblePopper popper;
  private BubbleMotion fallMotion;
  private BubbleChain aimGuide;
  private BubbleLogic bubbleLogic;

  private TextureRegion roofImage = Assets.atlas.findRegion("misc/roof");
  private TextureRegion warningLineImage = Assets.atlas.findRegion("misc/warning-line");
  private boolean started = false;
  private boolean running = true;

  private FloodFillGrid<BubbleUtils.Bubble> floodFill;
  private Array<BubbleUtils.Bubble> popQueue;
  private Array<BubbleUtils.Bubble> droppedBubbles;

  /**
   * gridOffsetY is the y used for the cannon, the aim origin and the danger line. targetY is where
   * scrolling wants it, and getProgress copies targetY into gridOffsetY.
   */
  private float gridOffsetY;
  private float targetY;
  /**
   * Smoothed scroll speed that is added to targetY each frame, added to a new shot's vertical
   * velocity, and raised by fallSpeed after a resolved shot.
   */
  private float scrollVelocity;

  private float elapsed;

  private BubbleUtils.BubbleKind currentBall;
  private BubbleUtils.BubbleKind nextBall;
  /**
   * pressTime counts the seconds the pointer has been held; BubbleLogic.pickAimState uses it with
   * aimHoldTime to move aimState.
   */
  private int aimState;
  private float pressTime;

  private int level;
  /**
   * Incremented once when a shot fires and again when the resolver sets boardCleared, so the
   * posted shots value halves it.
   */
  private int shotCount;

  private boolean warning;
  private Spring shake;

  /**
   * Per-level scroll values read from the level map in startLevel; above level 10, fastSpeed is
   * also adjusted by the level params.
   */
  float rowHeight;
  float fallSpeed;
  float slowSpeed;
  float fastSpeed;
  LevelParamManager.ArcadeLevelParams levelParams;

  public ArcadeLevel(PooledEventDispatcher<PooledEvent> eventDispatcher, int level) {
    super(eventDispatcher);

    // The grid is built first because floodFill sizes itself from it and the cannon and popper
    // read its center and cell size. startLevel runs last because it uses every collaborator.
    grid = new HexGrid<>(GameConfig.gridColumns, GameConfig.gridRows, Viewport.width / GameConfig.gridColumns, GameConfig.gridScale, GameConfig.gridRowPitch);
    floodFill = new FloodFillGrid<>(grid.width, grid.height);
    popQueue = new Array<>();
    droppedBubbles = new Array<>();
    shotResolver = new ShotResolver(eventDispatcher);
    cannon = new CannonBubbles(gridCenterX(), GameConfig.previewX, GameConfig.previewOffsetY, grid.getCellSize(), GameConfig.previewScale);
    // The same popQueue and droppedBubbles instances given to the popper and the fall motion are
    // the ones this screen later fills and clears.
    popper = new BubblePopper(eventDispatcher, grid, popQueue, GameConfig.fallGravity);
    fallMotion = new BubbleMotion(eventDispatcher, droppedBubbles, GameConfig.popGravity);
    aimGuide = new BubbleStepper(GameConfig.aimDotSpacing, GameConfig.aimLength);
    warning = false;
    bubbleLogic = new BubbleLogic();
    shake = new Spring();
    startLevel(level);
  }

  @Override public final void restart() {
    // The event is posted before startLevel, so total still holds the abandoned attempt's shot
    // count; startLevel then resets shotCount to zero.
    AbstractStatEvent event = PooledEvent.obtain(RestartEvent.class);
    event.count = this.level;
    event.total = shotCount;
    events.post(event);
    startLevel(this.level);
  }

  @Override public final void nextLevel() {
    startLevel(this.level + 1);
  }

  @Override public final int getLevel() { return this.level; }

  @Override public final int getLastLevel() { return GameConfig.arcadeLevelCount; }

  @Override public final Screen getNextScreen() { return new ArcadeMode(); }

  @Override public final GameMode getMode() { return GameMode.ARCADE; }

  private void startLevel(int level) {
    // Clearing down and wasDown keeps press state from before the level out of its first update.
    this.pointer.down = false;
    this.pointer.wasDown = false;
    // Seeds the pointer with the current input position, converted to the actor's local
    // coordinates.
    this.pointer.position.set(Gdx.input.getX(), Gdx.input.getY());
    pointer.actor.screenToLocalCoordinates(pointer.position);

    this.level = level;
    // Reads the layout from the arcade pack slot that LevelSequence maps this level number to.
    ScrollSettings levelMap = new ScrollSettings(Assets.levelsWad.readLevel(GameConfig.arcadeLevelPack, LevelSequence.slotOf(GameConfig.arcadeLevelPack, level)));
    slowSpeed = levelMap.getSlowSpeed();
    fastSpeed = levelMap.getFastSpeed();
    fallSpeed = levelMap.getFallSpeed();
    rowHeight = levelMap.getRowHeight();

    levelParams = LevelParamManager.getArcadeParams(level);

    // Above level 10, fastSpeed gets slowdownVel added and is clamped to [-15, -5]; for example,
    // -8 plus -10 gives -18, which becomes -15.
    if (level > 10) {
      fastSpeed = MathUtil.clampTo(fastSpeed + levelParams.slowdownVel, -15, -5 );
    }

    // Bumps a per-level start counter in the preferences and saves at once; the first start stores
    // 1.
    int levelStartCount = GamePreferences.getPrefs().getInteger("ARCADE_START_COUNT" + level, 0) + 1;
    GamePreferences.getPrefs().putInteger("ARCADE_START_COUNT" + level, levelStartCount);
    GamePreferences.save();
    // Every 40th level sets warning while the game is not yet rated.
    if (level % 40 == 0 && !GamePreferences.isRated()) {
      warning = true;
    }

    // Starts directly in PLAYING; update handles READY, but this method never enters it.
    state = GameState.PLAYING;

    // Shots, pops and drops from the previous attempt are discarded before the grid is refilled.
    shotResolver.reset();
    popQueue.clear();
    droppedBubbles.clear();

    grid.clear();
    for (int y = 0; y < levelMap.getWidth(); y++) {
      for (int x = 0; x < levelMap.getHeight(); x++) {
        BubbleUtils.BubbleKind kind = levelMap.getTileTypeAt(x, y);
        // Cells with no kind in the layout are stored as null, so no bubble from the last attempt
        // stays in the grid.
        grid.set(x, y, (kind != null) ? BubbleUtils.createBubble(grid, kind, x, y) : null);
      }
    }
    // The grid starts gridStartOffset away from the y of its last occupied row, and targetY starts
    // equal so there is no scroll jump.
    gridOffsetY = grid.rowToY(BubbleLogic.findLastRow(grid)) + GameConfig.gridStartOffset;
    targetY = gridOffsetY;
    scrollVelocity = slowSpeed;

    // Both starting kinds come from colors present on the freshly loaded grid.
    currentBall = BubbleUtils.kindOf(BubbleLogic.randomColor(bubbleLogic.collectColors(grid)));
    nextBall = BubbleUtils.kindOf(BubbleLogic.randomColor(bubbleLogic.collectColors(grid)));
    aimState = AimState.HIDDEN;
    elapsed = 0;
    shotCount = 0;

    LevelStartAction event = PooledEvent.obtain(LevelStartAction.class);
    event.count = level;
    event.moves = 0;
    events.post(event);

    // Both ring radii are set to one cell size.
    Ring.maxRadius = (Ring.startRadius = grid.getCellSize()) * 1;
  }

  @Override public final float getProgress() {
    // Commits the scroll: updatePlaying only moves targetY, so gridOffsetY advances only when this
    // is called.
    gridOffsetY = targetY;
    return gridOffsetY - GameConfig.scrollMargin;
  }

  private float gridCenterX() { return grid.getPixelWidth() / 2.0f; }

  private Vector2 aimVector(float tx, float ty) {
    // Unit vector from the cannon point (grid center x, gridOffsetY) to the touch; only its
    // direction matters.
    return new Vector2(tx - gridCenterX(), ty - gridOffsetY).nor();
  }

  private boolean isAimable(float tx, float ty) {
    // A touch is aimable when its angle from straight down, measured from the cannon point, is
    // under maxAimAngle.
    return Math.abs(MathUtil.angleFromDown(tx - gridCenterX(), ty - gridOffsetY)) < GameConfig.maxAimAngle;
  }

  private int updatePlaying(PointerTracker input, float deltaTime) {
    int result = GameState.PLAYING;

    // pressTime grows while the pointer is held and drops to 0 on the first frame without a press.
    pressTime = input.down ? pressTime + deltaTime : 0;
    aimState = BubbleLogic.pickAimState(aimState, pressTime, GameConfig.aimHoldTime, isAimable(input.position.x, input.position.y));

    // A shot needs an aimable release and a loaded current ball.
    if (isAimable(input.position.x, input.position.y) && input.isJustReleased() && currentBall != null) {
      Vector2 v = aimVector(input.position.x, input.position.y).scl(GameConfig.shotSpeed);
      // scrollVelocity is added to the shot's vertical speed so the shot carries the grid's
      // current scroll.
      shotResolver.recordShot(BubbleUtils.createShot(currentBall, gridCenterX(), gridOffsetY, v.x, v.y + scrollVelocity));
      shotCount++;
      // The new color is drawn from the grid's colors plus those of bubbles still flying. When
      // randomColor returns null, nextBall becomes null, and once that reaches currentBall no
      // further shot fires.
      Array<BubbleUtils.BubbleColor> available = bubbleLogic.collectColors(grid);
      available.addAll(BubbleLogic.colorsOf(shotResolver.flyingBubbles));
      BubbleUtils.BubbleColor newColor = BubbleLogic.randomColor(available);
      currentBall = nextBall;
      nextBall = (newColor != null) ? BubbleUtils.kindOf(newColor) : null;
    } else {
      float tx = input.position.x;
      float ty = input.position.y;
      // The swap hit box is the union of a one-cell box on the cannon and the preview box; with a
      // 40 pixel cell, the cannon part spans 20 pixels either side of grid center.
      float minX = gridCenterX() - grid.cellSize / 2.0f;
      float maxX = gridCenterX() + grid.cellSize / 2.0f;
      float pileMinX = GameConfig.previewX - grid.cellSize * GameConfig.previewScale / 2.0f;
      float pileMaxX = GameConfig.previewX + grid.cellSize * GameConfig.previewScale / 2.0f;
      minX = Math.min(minX, pileMinX);
      maxX = Math.max(maxX, pileMaxX);
      float minY = gridOffsetY - grid.cellSize / 2.0f;
      float maxY = gridOffsetY + grid.cellSize / 2.0f;
      float pileMinY = gridOffsetY + GameConfig.previewOffsetY - grid.cellSize * GameConfig.previewScale / 2.0f;
      float pileMaxY = gridOffsetY + GameConfig.previewOffsetY + grid.cellSize * GameConfig.previewScale / 2.0f;
      minY = Math.min(minY, pileMinY);
      maxY = Math.max(maxY, pileMaxY);
      // swapEnabled turns swapping off entirely.
      boolean onCannon = MathUtil.inRange(tx, minX, maxX) && MathUtil.inRange(ty, minY, maxY) && GameConfig.swapEnabled;
      if (onCannon && input.isJustReleased() && currentBall != null) {
        // Swap the current and the next bubble
        cannon.pop();
        BubbleUtils.BubbleKind t = currentBall;
        currentBall = nextBall;
        nextBall = t;
      }
    }
    // The guide is laid out every frame, even for a touch outside the cone, using the aim
    // direction passed through rotateTowards with straight down and maxAimAngle.
    Vector2 v = MathUtil.rotateTowards(aimVector(input.position.x, input.position.y), new Vector2(0, -1), GameConfig.maxAimAngle);
    aimGuide.layoutAlongLine(grid, gridCenterX(), gridOffsetY, gridCenterX() + v.x, gridOffsetY + v.y);

    // Moves shots and resolves hits; the resolver's bubbleDelta, boardCleared and lastWasBomb are
    // read just below.
    shotResolver.updateFlight(popQueue, droppedBubbles, grid, floodFill, GameConfig.shotSpeed, GameConfig.collisionRadiusScale, deltaTime);
    // When bubbles were added, current and next are rerolled only if their colors are gone from
    // the grid, and not at all when the grid has no colors.
    if (shotResolver.bubbleDelta > 0) {
      Array<BubbleUtils.BubbleColor> available = bubbleLogic.collectColors(grid);
      if (available.size != 0) {
        if (!available.contains(BubbleUtils.colorOf(currentBall), false)) currentBall = BubbleUtils.kindOf(BubbleLogic.randomColor(available));
        if (!available.contains(BubbleUtils.colorOf(nextBall), false)) nextBall = BubbleUtils.kindOf(BubbleLogic.randomColor(available));
      }
    }

    // A bomb shakes the view by 10 to 20 on each axis with a random sign and adds five times
    // fallSpeed to the scroll.
    if (shotResolver.boardCleared) {
      int newBubbles = shotResolver.bubbleDelta;
      boolean bomb = shotResolver.lastWasBomb;
      if (newBubbles > 0) scrollVelocity += fallSpeed;
      if (bomb) {
        shake.offsetX += MathUtil.randomFloatBetween(10, 20) * MathUtil.randomSign();
        shake.offsetY += MathUtil.randomFloatBetween(10, 20) * MathUtil.randomSign();
        scrollVelocity += fallSpeed * 5;
      }

      shotCount++;

      // A grid with no bubbles wins.
      if (BubbleLogic.countBubbles(grid) == 0) {
        result = GameState.WON;
      }
    }

    // Scrolling restarts from the committed offset each frame, so targetY ends each update one
    // scroll step from gridOffsetY.
    targetY = gridOffsetY;
    int targetRow = BubbleLogic.findLastRow(grid);
    // slowSpeed applies while the last row is more than rowHeight plus rowMargin from gridOffsetY;
    // fastSpeed applies once it is closer.
    float currentSpeed = gridOffsetY - grid.rowToY(targetRow) > rowHeight + GameConfig.rowMargin ? slowSpeed : fastSpeed;
    // Exponential smoothing: starting from 0 toward a speed of -10, the velocity goes to -1 and
    // then -1.9 over two frames.
    scrollVelocity = scrollVelocity * 0.9f + currentSpeed * 0.1f;
    targetY += scrollVelocity * deltaTime;

    // Runs after the win test, so LOST overrides WON when both hold in the same frame.
    if (grid.rowToY(targetRow) + grid.cellSize / 2.0f > gridOffsetY - GameConfig.dangerLineOffset + 5) {
      result = GameState.LOST;
    }
    // Grid bubbles and queued pops are each steered toward their cells before relaxBubbles runs on
    // the grid.
    for (int ry = 0; ry < grid.height; ry++) {
      for (int rx = 0; rx < grid.width; rx++) {
        BubbleUtils.Bubble b = grid.get(rx, ry);
        if (b != null) {
          BubbleUtils.steerToward(b, grid, GameConfig.bubbleStiffness, GameConfig.bubbleDamping, deltaTime);
        }
      }
    }
    for (BubbleUtils.Bubble b : popQueue) {
      BubbleUtils.steerToward(b, grid, GameConfig.bubbleStiffness, GameConfig.bubbleDamping, deltaTime);
    }
    bubbleLogic.relaxBubbles(grid);
    return result;
  }

  private void drawBubble(SpriteBatch batch, float x, float y, BubbleUtils.BubbleKind kind) {
    if (kind == null) return;
    DrawHelper.drawCentered(batch, x, y, grid.getCellSize(), Assets.getBubbleTexture(kind));
  }

  private void drawBubbles(SpriteBatch batch, Array<BubbleUtils.Bubble> bubbles) {
    for (BubbleUtils.Bubble e : bubbles) {
      drawBubble(batch, e.position.x, e.position.y, e.kind);
    }
  }

  @Override public final void onLeave() {
    BackPressEvent backPressEvent = PooledEvent.obtain(BackPressEvent.class);
    backPressEvent.count = this.level;
    events.post(backPressEvent);
  }

  @Override
  public final void update(float deltaTime) {
    // While paused nothing advances: no input, pops, drops, shake or cannon movement.
    if (paused) return;

    pointer.update();

    // oldState lets the win and loss handling below fire only on the frame that leaves PLAYING.
    int oldState = state;
    switch (state) {
      case GameState.READY:
        // READY sways the guide with a sine of elapsed time and switches to PLAYING on the first
        // press.
        int newState = pointer.down ? GameState.PLAYING : GameState.READY;
        float x = MathUtil.sine(elapsed * GameConfig.idleSwaySpeed);
        aimGuide.layoutAlongLine(grid, gridCenterX(), gridOffsetY, gridCenterX() + x * 100, 400);
        state = newState;
        break;
      case GameState.LOST: {
        state = GameState.LOST;
        break;
      }
      case GameState.PLAYING:
        state = updatePlaying(pointer, deltaTime);
        break;
      case GameState.WON:
        state = GameState.WON;
        break;
    }

    if (state == GameState.WON && oldState == GameState.PLAYING) {
      LevelWinAction endLevel = PooledEvent.obtain(LevelWinAction.class);
      endLevel.count = this.level;
      endLevel.missCount = shotResolver.missCount;
      endLevel.clusterHits = shotResolver.clusterHits;
      endLevel.droppedHits = shotResolver.droppedHits;
      // shotCount / 2 is integer division done before Math.round, so 7 counted shots posts 3.
      endLevel.shots = Math.round(shotCount / 2);
      events.post(endLevel);
      levelsCompleted++;
      shotCount = 0;

      LevelParamManager.maybeUpdate();
    }
    if (state == GameState.LOST && oldState == GameState.PLAYING) {
      LevelFailAction levelFailAction = PooledEvent.obtain(LevelFailAction.class);
      levelFailAction.missCount = shotResolver.missCount;
      levelFailAction.clusterHits = shotResolver.clusterHits;
      levelFailAction.droppedHits = shotResolver.droppedHits;
      levelFailAction.shots = Math.round(shotCount / 2);
      levelFailAction.count = this.level;
      events.post(levelFailAction);
      levelsCompleted++;
      shotCount = 0;

      // The resolver is reset before the board is emptied into popQueue, the array given to the
      // popper at construction.
      shotResolver.reset();
      // On a loss every grid bubble is moved to the pop queue so the board bursts away.
      for (int y = 0; y < grid.height; y++) {
        for (int x = 0; x < grid.width; x++) {
          BubbleUtils.Bubble bubble = grid.get(x, y);
          if (bubble != null) {
            grid.set(x, y, null);
            popQueue.add(bubble);
          }
        }
      }
      // Shuffle the pop queue
      for (int i = 0; i < popQueue.size / 2; i++) {
        // Only the first half of the indices is swapped with random partners; with 10 queued
        // bubbles that is 5 swaps.
        int j = MathUtil.randomIntUpTo(popQueue.size - 1);
        BubbleUtils.Bubble t = popQueue.get(i);
        popQueue.set(i, popQueue.get(j));
        popQueue.set(j, t);
      }
    }

    // Both run whatever the state, so drops and pops carry on after a win or loss.
    fallMotion.update(deltaTime);
    popper.update(deltaTime);

    // Damped spring pulling the shake offset back to rest
    shake.forceX += (0 - shake.offsetX) * 1000;
    shake.forceY += (0 - shake.offsetY) * 1000;
    // Damping multiplies velocity by 0.75 per frame rather than per second, so its strength
    // follows the frame rate. Forces are zeroed after integrating so each frame starts fresh, and
    // bomb kicks go straight into the offset.
    shake.velocityX *= 0.75f;
    shake.velocityY *= 0.75f;
    shake.velocityX += (shake.forceX / shake.mass) * deltaTime;
    shake.velocityY += (shake.forceY / shake.mass) * deltaTime;
    shake.offsetX += shake.velocityX * deltaTime;
    shake.offsetY += shake.velocityY * deltaTime;
    shake.forceX = 0;
    shake.forceY = 0;

    // The cannon follows the scrolled grid offset.
    cannon.setPosition(deltaTime, gridOffsetY);

    elapsed += deltaTime;
  }

  @Override
  public final void render(Batch batcher, float parentAlpha) {
    // The cast requires the batch passed in to be a SpriteBatch.
    SpriteBatch batch = (SpriteBatch) batcher;

    // The warning line sits at the same danger-line y the loss test uses, shifted by
    // warningLineOffsetY and widened by warningLineExtraWidth, centered on the viewport.
    batcher.draw(warningLineImage, Viewport.width / 2.0f - warningLineImage.regionWidth / 2 - GameConfig.warningLineExtraWidth / 2.0f, gridOffsetY - GameConfig.dangerLineOffset + GameConfig.warningLineOffsetY, warningLineImage.regionWidth + GameConfig.warningLineExtraWidth, warningLineImage.regionHeight);

    for (int y = 0; y < grid.height; y++) {
      for (int x = 0; x < grid.width; x++) {
        BubbleUtils.Bubble cell = grid.get(x, y);
        if (cell != null) {
          drawBubble(batch, cell.position.x, cell.position.y, cell.kind);
        }
      }
    }
    // The roof is hidden once the level is won or lost.
    if (state != GameState.WON && state != GameState.LOST) {
      batcher.draw(roofImage, Viewport.width / 2.0f - roofImage.regionWidth / 2 - GameConfig.roofExtraWidth / 2.0f, GameConfig.roofY - roofImage.regionHeight - 1.0f, roofImage.regionWidth + GameConfig.roofExtraWidth, roofImage.regionHeight);
    }

    // Flying shots, then pops, then drops are drawn over the grid in that order.
    drawBubbles(batch, shotResolver.flyingBubbles);
    drawBubbles(batch, popQueue);
    drawBubbles(batch, droppedBubbles);

    if (state == GameState.READY) {
      // During READY currentBall is used with no null check, so it must be set before this draw.
      aimGuide.draw(batch, 15, Assets.bubbleTextures[currentBall.ordinal()]);
    } else if (state == GameState.PLAYING && currentBall != null && aimState != AimState.HIDDEN) {
      // The guide is fully opaque in the READY aim state and at 0.4 otherwise; the color is reset
      // to white afterward so later draws are not faded.
      batch.setColor(1, 1, 1, aimState == AimState.READY ? 1 : 0.4f);
      aimGuide.draw(batch, 15, Assets.getBubbleTexture(currentBall));
      batch.setColor(1, 1, 1, 1);
    }

    if (state == GameState.PLAYING || state == GameState.READY) {
      // The cannon is drawn only while PLAYING or READY, showing the current and next kinds.
      cannon.setTextures(Assets.getBubbleTexture(currentBall), Assets.getBubbleTexture(nextBall));
      cannon.draw(batcher);
    }

  }
}
