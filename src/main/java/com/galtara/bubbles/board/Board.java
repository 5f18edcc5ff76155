/*
 * Runs one level of a bubble shooter on a hex grid. startLevel loads a tile layout from the level
 * pack into hexGrid, picks the current and next bubble kinds and resets the drop and shot
 * counters. Each frame, update drives a READY/PLAYING/WON/LOST state machine. In PLAYING,
 * updateState turns a pointer release into a shot or a cannon swap, advances the ShotResolver,
 * counts shots toward ceiling drops and decides win or loss. popQueue and droppedBubbles are
 * shared with ShotResolver, BubblePopper and BubbleMotion, which move and animate them, and render
 * draws everything from the same fields.
 */
package com.galtara.bubbles.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleChain;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleStepper;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.FloodFillGrid;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.HexGrid;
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
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.tiles.TileSettings;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.widget.DrawHelper;
import com.galtara.widget.MathUtil;
import com.galtara.event.AbstractStatEvent;
import com.galtara.event.BackPressEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.RestartEvent;

/**
 * Bubble shooter board: aiming, shooting, scrolling and the win/lose flow of a level.
 */
public abstract class Board extends BaseScreen implements MessageLifecycle {

    private static int roundCount;
    /**
     * Static, so it is shared by every Board instance; it is incremented once for each win and
     * once for each loss.
     */
    private static int popCount;

    private TextureRegion roofImage;
    private TextureRegion handImage;
    private TextureRegion warningLine;

    /**
     * Static across all boards, so the first level loaded in the process starts in READY whatever
     * its number; startLevel clears it after its first use.
     */
    public static boolean firstTurn = true;
    /**
     * Static count of startLevel calls made by all boards together.
     */
    private static int loadCount = 0;
    /**
     * Seconds accumulated by update, except while paused; it drives the sine swing of the hand
     * hint.
     */
    private float elapsed;
    private float offset = 0;
    private BubbleUtils.BubbleKind currentBubble;
    private BubbleUtils.BubbleKind nextBubble;
    /**
     * Vertical position of the cannon, used as the shot origin, the swap hit box and the reference
     * for the warning line.
     */
    private float currentY;
    /**
     * One of the AimState constants, as chosen by BubbleLogic.pickAimState; render uses it to hide
     * the aim guide or set its alpha.
     */
    private int aimState;
    /**
     * Eased toward landingY in updateState and copied back into currentY by getProgress.
     */
    private float scrollY;
    private float pressTime;
    /**
     * Lower clamp for scrollY; each ceiling drop resets it to one row below currentY.
     */
    private float landingY;
    private int roundsDropped;
    /**
     * Shots left before the next drop; a fired shot takes one off, and it is checked against zero
     * once a shot resolves.
     */
    private int dropCounter;
    private int dropInterval;
    private int dropRows;
    private Settings settings;
    protected int packId;
    private int shotCount = 0;
    private boolean active = true;
    protected int level;

    /**
     * Holds bubbles on the board.
     */
    private HexGrid<BubbleUtils.Bubble> hexGrid;

    /**
     * Built with hexGrid's own width and height, so each grid cell has a matching flood-fill cell;
     * ShotResolver uses it in updateFlight.
     */
    private FloodFillGrid<BubbleUtils.Bubble> floodFill;

    /**
     * Bubbles waiting to pop; ShotResolver and finishRound add to it, BubblePopper consumes it,
     * and updateState springs them toward their targets.
     */
    private Array<BubbleUtils.Bubble> popQueue;

    private Array<BubbleUtils.Bubble> droppedBubbles;

    private ShotResolver shotResolver;

    private BubblePopper popper;

    private BubbleMotion fallMotion;

    private AnimatedBubble cannon;

    private BubbleChain aimGuide;
    /**
     * Set by startLevel on every 40th level while GamePreferences reports the game unrated, e.g.
     * levels 40 and 80.
     */
    private boolean warnNext;

    public Board(PooledEventDispatcher<PooledEvent> dispatcher, Settings settings, int packId, int level) {
        super(dispatcher);
        roofImage = Assets.atlas.findRegion("misc/roof");
        handImage = Assets.atlas.findRegion("misc/hand");
        warningLine = Assets.atlas.findRegion("misc/warning-line");
        this.settings = settings;
        int columns = settings.gridWidth;
        this.packId = packId;
        // The grid has twenty more rows than settings.gridHeight. The cell size comes from
        // Viewport.width divided by GameConfig.gridColumns, not by settings.gridWidth.
        hexGrid = new HexGrid<BubbleUtils.Bubble>(columns, settings.gridHeight + 20, Viewport.width / GameConfig.gridColumns, GameConfig.hexScale, GameConfig.hexRowPitch);
        floodFill = new FloodFillGrid<BubbleUtils.Bubble>(hexGrid.width, hexGrid.height);
        popQueue = new Array<BubbleUtils.Bubble>();
        droppedBubbles = new Array<BubbleUtils.Bubble>();
        shotResolver = new ShotResolver(events);
        popper = new BubblePopper(events, hexGrid, popQueue, GameConfig.fallSpeed);
        fallMotion = new BubbleMotion(events, droppedBubbles, GameConfig.popSpeed);
        cannon = new CannonBubbles(Viewport.width / 2.0F, GameConfig.swapBubbleX, GameConfig.swapBubbleOffsetY, hexGrid.getCellSize(), GameConfig.swapBubbleScale);
        aimGuide = new BubbleStepper(GameConfig.aimStepGap, GameConfig.aimPathLength);
        warnNext = false;
        // Runs last because it needs every object built above; bubbleLogic, declared below, is
        // already set, since field initialisers run before the constructor body.
        startLevel(level);
    }

    private BubbleLogic bubbleLogic = new BubbleLogic();

    /**
     * Resets the board for a level: it reads the layout, fills the grid, sets positions, bubble
     * kinds and counters, then posts LevelStartAction. restart and nextLevel also call it, so
     * every piece of per-level state must be reset here.
     */
    private void startLevel(int level) {
        loadCount++;
        paused = false;
        this.level = level;

        TileSettings tileBoard =
                new TileSettings(Assets.levelsWad.readLevel(packId, LevelSequence.slotOf(packId, level)));
        if (level % 40 == 0 && !GamePreferences.isRated()) {
            warnNext = true;
        }
        // A tutorial level, or the first level of the process, starts in READY with the hand hint,
        // but only when the subclass allows aiming; otherwise play starts at once.
        if ((level <= GameConfig.tutorialLevels || firstTurn) && canAim()) {
            state = GameState.READY;
        } else {
            state = GameState.PLAYING;
        }
        firstTurn = false;
        shotResolver.reset();
        popQueue.clear();
        droppedBubbles.clear();
        hexGrid.clear();
        // A null tile leaves the cell empty. The layout is read and the grid written with the same
        // (y, x) argument order.
        for (int x = 0; x < tileBoard.getWidth(); x++) {
            for (int y = 0; y < tileBoard.getHeight(); y++) {
                BubbleUtils.BubbleKind tileType = tileBoard.getTileTypeAt(y, x);
                hexGrid.set(y, x, tileType != null ? BubbleUtils.createBubble(hexGrid, tileType, y, x) : null);
            }
        }
        // Colours that remain on the filled grid; the cannon kinds are chosen from this set so
        // every shot can match something.
        Array<BubbleUtils.BubbleColor> allTypes = bubbleLogic.collectColors(hexGrid);
        currentY = settings.startY;
        landingY = currentY;
        scrollY = currentY;
        // The layout's preset kind is kept only when its colour is on the board. For example, a
        // preset red with no red in the grid is replaced by a random colour from allTypes, as is a
        // missing preset; the same rule picks nextBubble.
        currentBubble =
                tileBoard.getCurrentKind() != null ? (allTypes.contains(BubbleUtils.colorOf(tileBoard.getCurrentKind()), true) ? tileBoard.getCurrentKind()
                        : BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes))) : BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes));
        nextBubble =
                tileBoard.getNextKind() != null ? (allTypes.contains(BubbleUtils.colorOf(tileBoard.getNextKind()), true) ? tileBoard.getNextKind()
                        : BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes))) : BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes));
        // The drop interval adds the subclass bonus to the level's own value. The first drop
        // uses the level's cell width as its count.
        dropInterval = tileBoard.getDropInterval() + getDropIntervalBonus(level);
        dropCounter = tileBoard.getFirstDropShots();
        aimState = AimState.HIDDEN;
        elapsed = 0;
        roundsDropped = 0;
        dropRows = 0;
        // Events come from a pool, so fields are set on the obtained object just before posting.
        LevelStartAction levelStart = PooledEvent.obtain(LevelStartAction.class);
        levelStart.count = level;
        // The previous level's shot count is reported before it is reset, so a restart carries the
        // old total into the start event.
        levelStart.moves = shotCount;
        shotCount = 0;
        events.post(levelStart);
        // Ring radii follow this grid's cell size; maxRadius equals startRadius.
        Ring.startRadius = hexGrid.getCellSize();
        Ring.maxRadius = Ring.startRadius * 1.0f;
    }

    /**
     * Board parameters that might change across levels.
     */
    public static final class Settings {
        public int gridWidth = GameConfig.gridColumns;
        public int gridHeight = GameConfig.gridRows;

        public float startY = GameConfig.startY;

        public float lineOffset = GameConfig.lineOffset;

        public float scrollSpeed = GameConfig.scrollSpeed;

        public float rowRatio = 0.952f;

        public float flightSpeed = GameConfig.collisionScale;
        public float aimSpeed = GameConfig.aimSpeed;
    }

    @Override
    public final void restart() {
        AbstractStatEvent restart = PooledEvent.obtain(RestartEvent.class);
        restart.count = level;
        restart.total = shotCount;
        events.post(restart);
        startLevel(level);
    }

    @Override
    public final void nextLevel() {
        startLevel(level + 1);
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final float getProgress() {
        // Also copies scrollY into currentY, so the cannon position catches up with the scroll
        // whenever progress is queried.
        currentY = scrollY;
        return currentY - GameConfig.relativeYOffset;
    }

    @Override
    public final void onLeave() {
        BackPressEvent backPress = PooledEvent.obtain(BackPressEvent.class);
        backPress.count = level;
        events.post(backPress);
    }

    /**
     * Unit direction from the cannon centre to the touch point. For example, a touch 3 right of
     * and 4 above the cannon gives (0.6, 0.8). A touch exactly on the centre yields a zero vector,
     * because libGDX nor leaves zero-length vectors unchanged.
     */
    private Vector2 aimVector(float touchX, float touchY) {
        return new Vector2(touchX - Viewport.width / 2.0F,
                touchY - currentY).nor();
    }

    /**
     * Gap between the warning line (currentY minus lineOffset) and the lower edge of the lowest
     * occupied row. With currentY 200, lineOffset 50, a row at y 120 and cellSize 40, this gives
     * 200 - 50 - 140 = 10; zero or less counts as landed.
     */
    private float gridDistance() {
        return currentY - settings.lineOffset - (hexGrid.rowToY(BubbleLogic.findLastRow(hexGrid)) + hexGrid.cellSize / 2.0F);
    }

    private boolean isLanded() {
        return gridDistance() <= 0;
    }

    private float getHandX() {
        // The hand swings up to 100 units either side of the screen centre.
        return Viewport.width / 2.0F + MathUtil.sine(elapsed * GameConfig.handSwingSpeed) * 100;
    }

    // Core execution
    private int updateState(float deltaTime) {
        // Returns PLAYING unless this frame detects a win or loss. update compares the result with
        // the current state to post each result event only once.
        int gameState = GameState.PLAYING;
        // pressTime grows only while the pointer is held and resets to zero on release.
        // pickAimState uses it against aimDelay to fade the aim guide in.
        pressTime = (pointer.down ?
                pressTime + deltaTime : 0);
        aimState = BubbleLogic.pickAimState(aimState, pressTime, GameConfig.aimDelay,
                (isBelowLine(pointer.position.y)));
        float touchX = pointer.position.x;
        // A shot needs four things: a release more than 20 units below currentY, no bubble already
        // in flight, and the PLAYING state. Without the flight check, several shots could resolve
        // at once.
        if (isBelowLine(pointer.position.y) && pointer.isJustReleased()
                && shotResolver.flyingBubbles.size == 0 && state == GameState.PLAYING) {
            Vector2 vector = aimVector(pointer.position.x, pointer.position.y);
            // aimVector is a unit vector, so aimSpeed alone sets the launch speed.
            vector = vector.scl(settings.aimSpeed);
            shotResolver.recordShot(BubbleUtils.createShot(currentBubble, Viewport.width / 2.0F, currentY, vector.x, vector.y));
            currentBubble = nextBubble;
            // The new next bubble is drawn from colours present right now, not from the
            // level-start set.
            nextBubble = BubbleUtils.kindOf(
                    BubbleLogic.randomColor(bubbleLogic.collectColors(hexGrid)));
            dropCounter--;
        } else {
            float touchY = pointer.position.y;
            // Tapping the cannon area swaps the current and next bubble
            float left = Math.min(Viewport.width / 2.0F - hexGrid.cellSize / 2.0F,
                    GameConfig.swapBubbleX - hexGrid.cellSize * GameConfig.swapBubbleScale / 2.0F);
            float right = Math.max(Viewport.width / 2.0F + hexGrid.cellSize / 2.0F,
                    GameConfig.swapBubbleX + hexGrid.cellSize * GameConfig.swapBubbleScale / 2.0F);
            float top = Math.min(currentY - hexGrid.cellSize / 2.0F,
                    currentY + GameConfig.swapBubbleOffsetY - hexGrid.cellSize * GameConfig.swapBubbleScale / 2.0F);
            float bottom = Math.max(currentY + hexGrid.cellSize / 2.0F,
                    currentY + GameConfig.swapBubbleOffsetY + hexGrid.cellSize * GameConfig.swapBubbleScale / 2.0F);
            boolean onCannon = MathUtil.inRange(touchX, left, right)
                    && MathUtil.inRange(touchY, top, bottom);
            if (onCannon && GameConfig.swapEnabled) {
                // Acts only on release and only with a current bubble; the cannon pop animation
                // plays before the two kinds trade places.
                if (pointer.isJustReleased() && currentBubble != null) {
                    cannon.pop();
                    BubbleUtils.BubbleKind tmp = currentBubble;
                    currentBubble = nextBubble;
                    nextBubble = tmp;
                }
            }
        }
        // The aim direction is limited to GameConfig.maxAimAngle around (0, -1) before the guide
        // is laid out, so the guide never points outside that cone.
        Vector2 vector = MathUtil.rotateTowards(aimVector(pointer.position.x, pointer.position.y), new Vector2(0, -1), GameConfig.maxAimAngle);
        aimGuide.layoutAlongLine(hexGrid, Viewport.width / 2.0F, currentY, Viewport.width / 2.0F + vector.x, currentY + vector.y);

        shotResolver.updateFlight(popQueue, droppedBubbles, hexGrid, floodFill, settings.aimSpeed, settings.flightSpeed, deltaTime);
        // Only after bubbles left the board, and only on snapping boards, are queued kinds checked
        // against the remaining colours.
        if (shotResolver.bubbleDelta > 0 && isSnapping()) {
            Array<BubbleUtils.BubbleColor> allTypes = bubbleLogic.collectColors(hexGrid);
            // Replace queued bubbles whose colour is no longer on the board
            if (!allTypes.contains(BubbleUtils.colorOf(currentBubble), false)) {
                currentBubble = BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes));
            }
            if (!allTypes.contains(BubbleUtils.colorOf(nextBubble), false)) {
                nextBubble = BubbleUtils.kindOf(BubbleLogic.randomColor(allTypes));
            }
        }
        // Each resolved shot is counted here, and drop, win and loss are checked only at this
        // point.
        if (shotResolver.boardCleared) {
            shotCount++;
            // When the shot budget runs out, landingY moves one row (cellSize times cellSpacing)
            // below currentY and the counter restarts from dropInterval. For example, cellSize 40
            // and spacing 0.9 put landingY 36 units lower.
            if (dropCounter == 0) {
                roundsDropped++;
                landingY = currentY - hexGrid.cellSize * hexGrid.cellSpacing;
                dropCounter = dropInterval;
                dropRows = Math.round(gridDistance() / hexGrid.cellSize * hexGrid.cellSpacing - 1);
            }
            // An empty grid wins before the landing test, so clearing the last bubble on the line
            // still counts as a win.
            if (BubbleLogic.countBubbles(hexGrid) == 0) {
                gameState = GameState.WON;
                hexGrid.clear();
            } else if (isLanded()) {
                gameState = GameState.LOST;
            }
        }
        // scrollY starts from currentY each frame and eases down by scrollSpeed * deltaTime,
        // clamped between landingY and startY. A loss is reported only on the frame the clamp
        // first reaches landingY (previousScrollY was above it) while the grid touches the line.
        scrollY = currentY;
        float previousScrollY = scrollY;
        scrollY = MathUtil.clampTo(scrollY - settings.scrollSpeed * deltaTime, landingY, settings.startY);
        if (previousScrollY > landingY && scrollY == landingY && isLanded()) {
            // Board scrolled down onto the line: lose
            gameState = GameState.LOST;
        }
        // Move bubbles on screen
        for (int y = 0; y < hexGrid.height; y++) {
            for (int x = 0; x < hexGrid.width; x++) {
                BubbleUtils.Bubble bubble = hexGrid.get(x, y);
                if (bubble != null) {
                    BubbleUtils.steerToward(bubble, hexGrid, GameConfig.bubbleSpring, GameConfig.bubbleDamping, deltaTime);
                }
            }
        }
        // Move bubbles waiting to pop
        for (BubbleUtils.Bubble sprite : popQueue) {
            BubbleUtils.steerToward(sprite, hexGrid, GameConfig.bubbleSpring, GameConfig.bubbleDamping, deltaTime);
        }
        // Runs after all positions have moved this frame.
        bubbleLogic.relaxBubbles(hexGrid);
        return gameState;
    }

    /**
     * Posts the fail event with this round's stats, then tips the whole board into the pop
     * queue. Stats must be read before shotResolver.reset() clears them.
     */
    public void finishRound() {
        // Posts the fail event with this round's stats, then tips the whole board into the pop
        // queue; the stats must be read before shotResolver.reset() clears them.
        LevelFailAction levelFail = PooledEvent.obtain(LevelFailAction.class);
        levelFail.roofMoves = roundsDropped;
        levelFail.shots = shotCount;
        levelFail.count = level;
        levelFail.droppedHits = shotResolver.droppedHits;
        levelFail.clusterHits = shotResolver.clusterHits;
        levelFail.missCount = shotResolver.missCount;
        events.post(levelFail);
        popCount++;
        shotResolver.reset();
        // Here x walks rows (height) and y walks columns (width), the reverse of the other loops,
        // so get/set take (column, row) as (y, x). Every occupied cell is emptied and its bubble
        // moves to the pop queue.
        for (int x = 0; x < hexGrid.height; x++) {
            for (int y = 0; y < hexGrid.width; y++) {
                BubbleUtils.Bubble bubble = hexGrid.get(y, x);
                if (bubble != null) {
                    hexGrid.set(y, x, null);
                    popQueue.add(bubble);
                }
            }
        }
        // Swaps each index in the first half with a random index, so the board pops in a mixed
        // order. An empty queue skips the loop.
        for (int i = 0; i < popQueue.size / 2; i++) {
            int swapMe = MathUtil.randomIntUpTo(popQueue.size - 1);
            BubbleUtils.Bubble tmp = popQueue.get(i);
            popQueue.set(i, popQueue.get(swapMe));
            popQueue.set(swapMe, tmp);
        }
    }

    @Override
    public final void update(float deltaTime) {
        // A paused board posts no events, and its animations and elapsed time stand still.
        if (paused) {
            return;
        }
        pointer.update();
        int newState = state;
        switch (state) {
            case GameState.READY:
                // The first press starts play; until then the guide follows the swinging hand
                // rather than the pointer.
                newState = pointer.down ? GameState.PLAYING : GameState.READY;
                aimGuide.layoutAlongLine(hexGrid, Viewport.width / 2.0F, currentY, getHandX(),
                        currentY - 100);
                state = newState;
                break;
            case GameState.PLAYING:
                newState = updateState(deltaTime);
                break;
            case GameState.WON:
                newState = GameState.WON;
                break;
            case GameState.LOST:
                newState = GameState.LOST;
                break;
        }


        // The win event fires only on the PLAYING-to-WON transition. Because state becomes WON
        // below, it is posted once per level.
        if (newState == GameState.WON && state == GameState.PLAYING) {
            LevelWinAction levelWin = PooledEvent.obtain(LevelWinAction.class);
            levelWin.count = level;
            levelWin.roofMoves = roundsDropped;
            levelWin.shots = shotCount;
            levelWin.droppedHits = shotResolver.droppedHits;
            levelWin.clusterHits = shotResolver.clusterHits;
            levelWin.missCount = shotResolver.missCount;
            events.post(levelWin);
            popCount++;
        }
        // A loss posts its event and empties the grid through finishRound, once, on the transition
        // out of PLAYING.
        if (newState == GameState.LOST && state == GameState.PLAYING) {
            finishRound();
        }
        // Pop and fall animations run in every state, so a board emptied by a loss still animates
        // its bubbles.
        fallMotion.update(deltaTime);
        popper.update(deltaTime);
        state = newState;
        cannon.setPosition(deltaTime, currentY);
        elapsed += deltaTime;
    }

    private void drawBubble(Batch batch, float x, float y, BubbleUtils.BubbleKind kind) {
        // Glow mode draws bubbles translucent and enlarged
        if (GameConfig.bubbleGlow) {
            batch.setColor(1F, 1, 1, 0.25F);
            DrawHelper.drawCentered(batch, x, y, hexGrid.getCellSize()
                            + hexGrid.getCellSize() * settings.flightSpeed,
                    Assets.getBubbleTexture(kind));
            batch.setColor(1F, 1, 1, 1);
        } else {
            DrawHelper.drawCentered(batch, x, y, 1.0f * hexGrid.getCellSize(),
                    Assets.getBubbleTexture(kind));
        }
    }

    private void drawBubbles(Batch batch, Array<BubbleUtils.Bubble> bubbles) {
        for (BubbleUtils.Bubble bub : bubbles) {
            drawBubble(batch, bub.position.x, bub.position.y, bub.kind);
        }
    }

    public abstract int getDropIntervalBonus(int level);

    @Override
    public final void render(Batch batch, float parentAlpha) {
        // The warning line sits at the same height that gridDistance measures against, plus a
        // configured offset.
        if (warningLine != null) {
            batch.draw(warningLine,
                    Viewport.width / 2.0F - warningLine.regionWidth / 2 - GameConfig.warningLineExtraWidth / 2.0F,
                    currentY - settings.lineOffset + GameConfig.warningLineOffsetY,
                    warningLine.regionWidth + GameConfig.warningLineExtraWidth, warningLine.regionHeight);
        }
        for (int y = 0; y < hexGrid.height; y++) {
            for (int x = 0; x < hexGrid.width; x++) {
                BubbleUtils.Bubble bub = hexGrid.get(x, y);
                if (bub != null) {
                    drawBubble(batch, bub.position.x, bub.position.y, bub.kind);
                }
            }
        }
        // The roof is hidden once the level is won or lost.
        if (!(state == GameState.WON || state == GameState.LOST)) {
            batch.draw(roofImage,
                    Viewport.width / 2.0F - roofImage.regionWidth / 2 - GameConfig.roofExtraWidth / 2.0F,
                    GameConfig.roofBottomY - roofImage.regionHeight - 1.0F,
                    roofImage.regionWidth + GameConfig.roofExtraWidth, roofImage.regionHeight);
        }
        drawBubbles(batch, shotResolver.flyingBubbles);
        drawBubbles(batch, popQueue);
        drawBubbles(batch, droppedBubbles);
        // READY shows the guide along the hand path, textured by looking up the current kind's
        // ordinal in bubbleTextures.
        if (state == GameState.READY && canAim()) {
            aimGuide.draw(batch, 15.0F, Assets.bubbleTextures[currentBubble.ordinal()]);
        }
        if (state == GameState.PLAYING && (currentBubble != null) && aimState != AimState.HIDDEN) {
            // Alpha is 0.4 while the guide fades in and 1.0 when AimState is FULL; it is reset to
            // opaque afterwards.
            batch.setColor(1, 1, 1, 0.4f + ((aimState == AimState.FULL) ? 0.6f : 0));
            // Draw aim bubble.
            if (canAim()) {
                aimGuide.draw(batch, 15.0F, Assets.getBubbleTexture(currentBubble));
            }
            batch.setColor(1, 1, 1, 1);
        }
        if (state == GameState.PLAYING || state == GameState.READY) {
            cannon.setTextures(Assets.getBubbleTexture(currentBubble),
                    Assets.getBubbleTexture(nextBubble));
            cannon.draw(batch);
        }
        if (state == GameState.READY && GameConfig.handHint) {
            batch.draw(handImage, getHandX() - GameConfig.handOffsetX, GameConfig.handY);
        }
    }

    public abstract boolean canAim();

    public abstract boolean isSnapping();

    /**
     * A 20-unit margin below currentY keeps presses on the cannon itself from counting as aim or
     * shot input.
     */
    private boolean isBelowLine(float screenY) {
        return screenY < currentY - 20;
    }
}
