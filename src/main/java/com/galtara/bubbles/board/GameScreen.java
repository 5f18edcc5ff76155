/*
 * Runs one level of a bubble shooter on a hex grid. setupLevel loads a layout from the level pack
 * into a BubbleGrid and fills the Cannon's two slots with colors still on the grid. Each update
 * aims, swaps or fires from pointer input and flies the shot. On contact handleShot acts on the
 * struck bubble's type and otherwise calls attachBubble, which pops matches of three or more.
 * Bubbles marked popping burst one at a time from liveBubbles, and a finished shot is scored from
 * the pops and wall bounces it caused. phase, shotsLeft, flyingBubble, pendingPops and bounceCount
 * carry state between frames, and render draws what update left.
 */
package com.galtara.bubbles.board;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.LevelData;
import com.galtara.bubbles.LevelPack;
import com.galtara.bubbles.Ring;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelStartAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.bubbles.action.SwapAction;
import com.galtara.bubbles.screens.BonusLevelScreen;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.bubblegame.AimLine;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.bubblegame.Bubble;
import com.galtara.bubblegame.BubbleColor;
import com.galtara.bubblegame.BubbleGrid;
import com.galtara.bubblegame.BubbleSlot;
import com.galtara.bubblegame.ColorMask;
import com.galtara.bubblegame.Cannon;
import com.galtara.bubblegame.HexGrid;
import com.galtara.bubblegame.LinearMover;
import com.galtara.bubblegame.ShotResolver;
import com.galtara.bubblegame.ColorMatchFilter;
import com.galtara.motion.particle.ParticleEmitter;
import com.galtara.sound.BubbleConfig;
import com.galtara.sound.SoundManager;
import com.galtara.sound.SpriteDrawer;
import com.galtara.pulse.PulseActions;
import com.galtara.bubble.BubbleFactory;
import com.galtara.bubble.ColorBubble;
import com.galtara.bubble.PlusBubble;
import com.galtara.bubble.FoamBubble;
import com.galtara.bubble.Bubble.BubbleType;
import com.galtara.bubble.MoldBubble;
import com.galtara.effect.AnimEffect;
import com.galtara.effect.BeamEffect;
import com.galtara.effect.EffectManager;
import com.galtara.effect.TimedEffect;
import com.galtara.effect.OverlayActor;
import com.galtara.effect.ScreenFlash;
import com.galtara.effect.ShrinkParticle;
import com.galtara.game.effect.SmokeParticle;
import com.galtara.widget.MathUtil;
import com.galtara.widget.PointerTracker;
import com.galtara.event.AbstractStatEvent;
import com.galtara.event.MovesOverEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.UpdateMovesEvent;
import com.galtara.event.UpdateScoreEvent;
import com.galtara.event.BackPressEvent;
import com.galtara.event.RestartEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import com.badlogic.gdx.Screen;

/**
 * Main game screen: input, grid physics and rendering.
 */
public class GameScreen
    extends BaseScreen
    implements MessageLifecycle, ShotResolver.Listener
{
    public static int initialShots = 100;
    public static float cannonSpeed = 2.0f;
    public static float fallSpeed = 3.0f;
    public static float bounceDamping = 0.6f;
    public static float wallMargin = 200f;
    public static float ceilingHeight = 300f;
    /**
     * Gap in seconds between two bursts in the pop loop at the end of update. After each burst
     * popTimer is reset to this value.
     */
    public static float popDelay = 0.03f;
    /**
     * Radius of the circle that isNearShooter tests, centred 70 units right of and below the
     * cannon's position on both axes.
     */
    public static float aimRadius = 80f;
    /**
     * Static, so it counts "LOSE" messages across every GameScreen instance, not per level.
     */
    public static int levelCount = 0;

    // Indices into the aim line sprite table
    private static int redIndex = 0;
    private static int greenIndex = 1;
    private static int blueIndex = 2;
    private static int magentaIndex = 3;
    private static int cyanIndex = 4;
    private static int yellowIndex = 5;
    /**
     * The last slot holds the neutral aim particle. bubbleSprites is sized AIM_INDEX + 1 = 7, so
     * the six color indices above must stay below it.
     */
    private static int AIM_INDEX = 6;
    public static int comboThreshold = 2;
    public static int bubbleLimit = 100;
    public static int targetScore = 100;
    /**
     * Read once, when setupLevel builds the cannon. It is copied from GameConfig when the class is
     * initialised, so later changes to GameConfig.shooterStartY do not reach it.
     */
    public static float roofY = GameConfig.shooterStartY;
    /**
     * Every bubble that update moves and render draws. setupGrid fills it, landed shots join it,
     * and the pop loop drops entries that are finished or have fallen more than 200 past the
     * cannon's y.
     */
    private LinkedList<Bubble> liveBubbles;
    private BubbleGrid grid;

    /**
     * Where the last handled shot was when it struck. The rating and score overlays of that shot
     * are placed around this point.
     */
    private float lastPopX;
    private float lastPopY;
    /**
     * Toggled by onHide and onShow. While true, update still advances the effect pools but skips
     * input, camera, flight, grid physics and pops.
     */
    private boolean hidden;
    private ShotResolver shotResolver;
    private Cannon shooter;
    private AimLine aimLine;
    /**
     * The shot in flight. While it is non-null no new shot can be fired, and the end-of-level
     * checks wait.
     */
    private Bubble flyingBubble;
    /**
     * Counts down by delta each frame. A bubble marked popping bursts only when this is below
     * zero.
     */
    private float popTimer;
    /**
     * Seconds since the current shot was fired. Contact detection uses it both to choose the
     * first-frame test and as a growing hit slack.
     */
    private float flightTimer;
    private boolean aimingFire;

    // Auto-move
    private boolean autoMove;
    private float autoX;
    private float autoSpeed;

    /**
     * Whether a shot was in flight at the end of the previous frame. Together with flyingBubble ==
     * null it marks the frame in which a shot ended, which triggers scoring and holds off the
     * out-of-shots check for that frame.
     */
    private boolean bubbleWasFlying;
    /**
     * Holds one of the Phase constants. PLAYING accepts shots, SCROLLING moves the cannon toward
     * the grid, and CLEARED and FAILED stop the camera.
     */
    private int phase;
    private Array<BubbleColor> availableColors;
    private int levelStartShots;
    private int startShots;
    private int shotsLeft;
    private int shotsFired;
    private int totalScore;
    /**
     * Length of the current combo, kept by onCluster.
     */
    private int consecutiveCount;
    /**
     * Pops credited to the shot in progress. Set to 0 when a shot is fired, raised by onCluster
     * and onExtraPops, and turned into a rating when the shot ends.
     */
    private int pendingPops;
    /**
     * Wall bounces of the shot in progress. Reset on fire and used by computeRating as a bonus.
     */
    private int bounceCount;

    /**
     * Recomputed every PLAYING frame. It is false while the pointer is over the cannon, so a tap
     * there can swap bubbles without firing.
     */
    public boolean canShoot;
    private final float worldScale = 1100;
    private PointerTracker input;
    /**
     * When true, the cannon keeps its last target while the pointer is up instead of snapping back
     * to straight up.
     */
    public boolean aimLocked;
    /**
     * shotsLeft at the most recent cluster. -1 means no cluster yet this level, so the first
     * cluster starts the combo at 1.
     */
    private int lastShotsLeft;
    int level;
    /**
     * Multiplies GameConfig.scrollSpeed during SCROLLING. A tap while scrolling raises it to 4.5.
     */
    private float speedScale;
    public boolean repositionNeeded;
    /**
     * Seconds spent outside LOADING since setupLevel. SCROLLING waits for it to pass
     * GameConfig.scrollDelay.
     */
    private float elapsedTime;
    /**
     * An AimState value set from presses and releases. It decides whether the aim line is hidden,
     * dimmed to half alpha or fully shown.
     */
    private int aimHint;
    private TextureRegion[] bubbleSprites;
    private TextureRegion roofSprite;

    public GameScreen(PooledEventDispatcher<PooledEvent> dispatcher, int level) {
        super(dispatcher);
        // pointer comes from BaseScreen. update reads presses, releases and position through this
        // alias.
        input = pointer;
        aimLocked = false;
        lastShotsLeft = -1;
        this.level = level;
        this.speedScale = 1;
        this.repositionNeeded = false;
        elapsedTime = 0;
        this.aimHint = AimState.NONE;
        // One region per plain bubble color, indexed by the constants above, plus the neutral
        // particle at AIM_INDEX. render picks from it by the current bubble's color.
        bubbleSprites = new TextureRegion[AIM_INDEX + 1];
        bubbleSprites[redIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.RED.ordinal()];
        bubbleSprites[greenIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.GREEN.ordinal()];
        bubbleSprites[blueIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.BLUE.ordinal()];
        bubbleSprites[magentaIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.MAGENTA.ordinal()];
        bubbleSprites[cyanIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.CYAN.ordinal()];
        bubbleSprites[yellowIndex] = Assets.bubbleTextures[BubbleUtils.BubbleColor.YELLOW.ordinal()];
        bubbleSprites[AIM_INDEX] = Assets.atlas.findRegion("misc/aimline_particle");
        roofSprite = Assets.atlas.findRegion("misc/roof");

        // Runs last because it needs level to choose the pack cell. It builds the grid, cannon and
        // aim line that every other method reads.
        setupLevel();
    }

    /**
     * Handles state messages by name. "MOVES" refills both cannon slots with random colors still
     * on the grid, reports the unchanged move total and returns to PLAYING. "LOSE" marks the level
     * FAILED, finishes and drops every live bubble, then posts LevelFailAction. Other names are
     * ignored.
     */
    @Override
    public final void onMessage(String stateName) {
        switch (stateName) {
        case "MOVES":
            shotsLeft += 0;
            shooter.setCurrent(createBubble(pickColorType()));
            shooter.setNext(createBubble(pickColorType()));

            UpdateMovesEvent ue = PooledEvent.obtain(UpdateMovesEvent.class);
            ue.count = level;
            // A delta of 0 with the current total reports the count without changing it. The count
            // field carries the level number, as in every event this class posts.
            ue.setDelta(0);
            ue.total = shotsLeft;
            this.events.post(ue);

            phase = Phase.PLAYING;
            break;
        case "LOSE":
            levelCount++;
            phase = Phase.FAILED;
            while (liveBubbles.size() > 0) liveBubbles.pop().finish();
            // Posted after the live list is emptied, so the level is already FAILED and has no
            // bubbles when the event goes out.
            LevelFailAction fail = PooledEvent.obtain(LevelFailAction.class);
            fail.count = level;
            this.events.post(fail);
            break;
        default:
            break;
        }
    }

    /**
     * Only flips the flag; update checks it every frame.
     */
    @Override
    public final void onHide() {
        hidden = true;
    }

    @Override
    public final void onShow() {
        hidden = false;
    }

    /**
     * setupLevel wraps any level number into the pack's cells, so raising level has no upper limit
     * here.
     */
    @Override
    public final void nextLevel() {
        level++;
        setupLevel();
    }

    /**
     * Posts RestartEvent with the shots left before the reset, then rebuilds the same level. The
     * order matters because setupLevel overwrites shotsLeft.
     */
    @Override
    public final void restart() {
        AbstractStatEvent restart = PooledEvent.obtain(RestartEvent.class);
        restart.count = level;
        restart.total = shotsLeft;
        this.events.post(restart);
        setupLevel();
    }

    /**
     * Only reports the back press with the level number; no game state changes.
     */
    @Override
    public final void onLeave() {
        BackPressEvent backPress = PooledEvent.obtain(BackPressEvent.class);
        backPress.count = level;
        this.events.post(backPress);
    }

    /**
     * Rebuilds all per-level state from section 0 of the pack: config, grid, resolver, counters,
     * cannon and aim line. It then picks SCROLLING or PLAYING and posts LevelStartAction. The old
     * grid, live list and flying shot are dropped by replacing the references.
     */
    public final void setupLevel() {
        LevelPack pack = Assets.floatingCamWad;
        // Section 0 of the pack must hold at least one level, because this count is the divisor
        // and the modulus just below.
        int cell = pack.getLevelCount(0);
        // Level numbers start at 1, so level 1 reads pack cell 0.
        int index = level - 1;
        // Adding (index / cell) * 50 before the modulo shifts which cell a level maps to once
        // levels run past one pack. With 40 cells, level 41 gives index 40, then 40 + 50 = 90, and
        // 90 % 40 = 10.
        index = (index / cell) * 50 + (index);
        // For levels 1 through cell the added offset is 0, so each of those levels reads its own
        // cell.
        index = index % cell;
        BubbleConfig config = new BubbleConfig(Assets.floatingCamWad.readLevel(0, index));
        flyingBubble = null;
        canShoot = true;
        repositionNeeded = true;
        liveBubbles = new LinkedList<Bubble>();
        // setupGrid iterates x over levelData.height and y over levelData.width, so this passes
        // the column count first. Rows get extra room of one per shot plus 20, and the cell size
        // is the viewport width divided by the column count, so every column fits across the
        // screen.
        grid = new BubbleGrid(config.levelData.height, config.levelData.width + config.getShots() + 20, Viewport.width / config.levelData.height);
        shotResolver = new ShotResolver(grid);
        // Routes the resolver's cluster and extra-pop reports to onCluster and onExtraPops on this
        // screen.
        shotResolver.listener = this;
        autoMove = false;
        autoX = grid.width() / 2.0F;
        autoSpeed = 90;
        popTimer = 0;
        flightTimer = 0;
        repositionNeeded = false;
        aimLocked = false;

        levelStartShots = config.getShots();
        shotsFired = 0;
        shotsLeft = config.getShots();
        startShots = shotsLeft;
        // Must follow the grid's creation and come before any pickColorType call below, because
        // picking reads grid.countColor.
        setupGrid(config);
        totalScore = 0;
        consecutiveCount = 0;
        // Breaks any combo left over from the previous attempt.
        lastShotsLeft = -1;

        speedScale = 1.0f;

        LinearMover currentMover = new LinearMover(0, 0, 0, 0);
        LinearMover nextMover = new LinearMover(70, 70, 70, 70);
        shooter = new Cannon(Viewport.width * .5f, roofY, currentMover, nextMover) {
            // Refills the next slot when a shot is fired. It returns null once no shots are left,
            // and the fire path calls it before shotsLeft is decremented.
            @Override
            public final Bubble createNext() {
                if (shotsLeft > 0) {
                    return nextBubble();
                }
                return null;
            }
        };
        shooter.autoAim = false;
        // The firing arc in degrees. With 160 the allowed aim angles run from (180 - 160) / 2 +
        // 180 = 190 to 360 - 10 = 350.
        shooter.spread = 160;
        shooter.setCurrent(nextBubble());
        shooter.setNext(nextBubble());
        // Used in the fire check as the minimum aim length squared. At 0 that length test never
        // rejects an aim.
        shooter.speed = 0;

        // A level may fix its first two bubbles. Any type it leaves out falls back to a random
        // color still on the grid, and createBubble gives null when no plain color is left.
        BubbleType nextType = config.getSecondType() != null ? config.getSecondType() : pickColorType();
        BubbleType currentType = config.getFirstType() != null ? config.getFirstType() : pickColorType();
        shooter.setCurrent(createBubble(currentType));
        shooter.setNext(createBubble(nextType));

        aimLine = new AimLine(GameConfig.aimLineSize);
        // render draws aim points from this index up to pointCount.
        aimLine.firstPoint = 0;
        phase = Phase.LOADING;
        elapsedTime = 0;

        // Build list of colors present in the level
        availableColors = new Array<BubbleColor>();
        // Indices below SPECIAL1 are the plain colors. Only colors that have at least one bubble
        // on the freshly loaded grid are kept.
        for (int c = 0; c < BubbleColor.SPECIAL1.ordinal(); c++) {
            if (grid.countColor(BubbleColor.fromIndex(c)) > 0) {
                availableColors.add(BubbleColor.fromIndex(c));
            }
        }

        // Start and maximum ring radius are both set to the cell size.
        Ring.maxRadius = (Ring.startRadius = grid.hexGrid.cellSize) * 1f;
        // A level whose deepest occupied row is past 12 starts by scrolling the cannon toward the
        // grid; any other level starts in PLAYING.
        phase = isTooDeep(grid) ? Phase.SCROLLING : Phase.PLAYING;

        LevelStartAction start = PooledEvent.obtain(LevelStartAction.class);
        start.count = level;
        start.moves = shotsLeft;
        this.events.post(start);
        aimHint = AimState.NONE;
    }

    /**
     * Copies the layout into grid and liveBubbles. Tile 0 means empty and tile n names
     * levelData.names[n - 1]. A name that parseType maps to null leaves its cell empty, and each
     * bubble starts at the centre of its cell.
     */
    private void setupGrid(BubbleConfig config) {
        for (int y = 0; y < config.levelData.width; y++) {
            for (int x = 0; x < config.levelData.height; x++) {
                LevelData levelData = config.levelData;
                int tile = levelData.tileAt(x, y);
                String t = tile > 0 ? levelData.names[tile - 1] : null;
                BubbleType type = BubbleConfig.parseType(t);
                if (type != null) {
                    Bubble bubble = BubbleFactory.create(type);
                    bubble.setPosition(grid.cellX(x, y), grid.cellY(y));

                    // render walks liveBubbles from front to back, so a bubble added at the front
                    // is drawn beneath those already listed.
                    liveBubbles.addFirst(bubble);
                    grid.set(x, y, bubble);
                }
            }
        }
    }

    @Override
    public final int getLevel() {
        return level;
    }

    @Override
    public final float getProgress() {
        return shooter.y - 700;
    }

    public final void showNextScreen() {
        BubbleGame.instance.setScreen(new BonusLevelScreen());
    }

    /**
     * Example: a cluster with 10 shots left, then one with 9, satisfies 9 == 10 - 1 and raises the
     * count. A second cluster from the same shot sees equal counts and resets the chain to 1. The
     * cluster size also adds to pendingPops, which computeRating scores when the shot ends.
     */
    @Override
    public final void onCluster(int count) {
        // Consecutive clusters on back-to-back shots build a combo
        if (shotsLeft == lastShotsLeft - 1) {
            consecutiveCount++;
        } else {
            consecutiveCount = 1;
        }
        lastShotsLeft = shotsLeft;
        pendingPops += count;
    }

    /**
     * Pops reported here add to the same per-shot tally as clusters, but do not touch the combo.
     */
    @Override
    public final void onExtraPops(int count) {
        pendingPops += count;
    }

    /**
     * Handle a shot hitting a bubble. Returns true if the shot was consumed.
     */
    private boolean handleShot(Bubble shot, Bubble target, int col, int row) {
        // Recorded before any branch, so overlays appear where this shot struck even when the shot
        // is destroyed.
        lastPopX = shot.x;
        lastPopY = shot.y;

        BubbleType shotType = shot != null ? BubbleType.fromOrdinal(shot.typeOrdinal()) : null;

        // Mine projectile hits anything -> explode at impact
        if (shotType == BubbleType.MINE) {
            if (target != null) {
                // An AIR target is popped and the mine flies on. Returning false leaves
                // flyingBubble set, so flight resumes next frame.
                if (target.typeOrdinal() == BubbleType.AIR.ordinal()) {
                    shotResolver.popAt(target.x, target.y);
                    return false;
                }
                // The blast is centred on the target's own cell, not on the empty cell the shot
                // would have filled.
                explodeAt(shot, grid.colAt(target.x, target.y), grid.rowAt(target.y));
            } else {
                // With no target, which happens at the ceiling, the blast uses the cell the shot
                // occupied before its last move.
                explodeAt(shot, col, row);
            }
            return true;
        }

        if (target != null) {
            switch (BubbleType.fromOrdinal(target.typeOrdinal())) {
                // A struck mine explodes around itself. The code after the switch then shreds a
                // non-mine shot.
                case MINE:
                    explodeAt(target, grid.colAt(target.x, target.y), grid.rowAt(target.y));
                    break;
                // VENT leaves the switch without action, so the shot reaches the shred step below.
                case VENT:
                    break;
                case MAGIC: {
                    // Pop every bubble on the grid that matches the shot's color
                    EffectManager.startFlash();
                    float px = target.x;
                    float py = target.y;
                    BubbleColor shotColor = shot.getColors().firstColor();

                    SoundManager.play("electric");
                    EffectManager.addBeam(px, py, px, py);

                    // This first pass only draws beams from the magic bubble to each matching
                    // cell. Removal happens in the second pass after popAt.
                    for (int r = 0; r < grid.hexGrid.rows; r++) {
                        for (int c = 0; c < grid.rowLength(r); c++) {
                            Bubble b = grid.get(c, r);
                            if (b != null && b.getColors().hasColor(shotColor)) {
                                EffectManager.addBeam(px, py, grid.cellX(c, r), grid.cellY(r));
                            }
                        }
                    }

                    shotResolver.popAt(target.x, target.y);
                    BubbleColor color = shot.getColors().firstColor();
                    for (int r = 0; r < shotResolver.grid.hexGrid.rows; r++) {
                        for (int c = 0; c < shotResolver.grid.hexGrid.cols; c++) {
                            Bubble b = shotResolver.grid.get(c, r);
                            if (b != null && b.getColors().hasColor(color)) {
                                // Each match's cell is cleared before detach, and the bubble is
                                // flagged popping instead of finished. The pop loop in update then
                                // bursts the matches one at a time.
                                shotResolver.grid.set(c, r, null);
                                shotResolver.grid.detach(b, c, r);
                                b.popping = true;
                            }
                        }
                    }
                    shotResolver.settle();
                    // The shot never joins the grid. Returning true makes update clear
                    // flyingBubble.
                    shot.finish();
                    return true;
                }
                // Clears every bubble on the target's row, whatever its color. The two beams span
                // the grid width in opposite directions.
                case ROW_CLEARING: {
                    int targetRow = grid.rowAt(target.y);
                    EffectManager.startFlash();
                    SoundManager.play("electric");
                    EffectManager.addBeam(0, target.y, grid.width(), target.y);
                    EffectManager.addBeam(grid.width(), target.y, 0, target.y);
                    for (int c = 0; c < grid.hexGrid.cols; c++) {
                        Bubble b = grid.get(c, targetRow);
                        if (b != null) {
                            grid.set(c, targetRow, null);
                            grid.detach(b, c, targetRow);
                            b.popping = true;
                        }
                    }
                    // The shot is finished before settle runs, so it never sits in the grid.
                    shot.finish();
                    shotResolver.settle();
                    return true;
                }
                case AIR:
                    // As with a mine, the shot keeps flying after popping air.
                    shotResolver.popAt(target.x, target.y);
                    return false;
                case MOLD:
                    // The shot sticks and turns into mold of its own color
                    if (shot.typeOrdinal() != BubbleType.MINE.ordinal()) {
                        SoundManager.play("mold_stick");
                        // Cutting velocity to a tenth keeps the stuck shot from drifting out of
                        // its cell.
                        shot.velX *= 0.1;
                        shot.velY *= 0.1;
                        // Placed with grid.set rather than attachBubble, so a shot stuck to mold
                        // is never flood-filled or popped as a match when it lands.
                        grid.set(col, row, shot);
                        MoldBubble mold = new MoldBubble(BubbleType.MOLD);
                        // The new mold keeps the shot's type, which the shot takes on through
                        // transformInto.
                        mold.bubbleType = BubbleType.fromOrdinal(shot.typeOrdinal());
                        mold.setAnimation("form", 15, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
                        shot.transformInto(mold);
                    } else {
                        shot.velX *= 0.1;
                        shot.velY *= 0.1;
                        attachBubble(shot, col, row);
                    }
                    return true;
                default:
                    // Normal attach adjacent to target
                    shot.velX *= 0.1;
                    shot.velY *= 0.1;
                    attachBubble(shot, col, row);
                    return true;
            }
            // Vent (and a struck mine) shreds the shot
            if (shot.typeOrdinal() != BubbleType.MINE.ordinal()) {
                ((ColorBubble) shot).shred();
                SoundManager.play("vent_shred");
            } else {
                shot.velX *= 0.1;
                shot.velY *= 0.1;
                attachBubble(shot, col, row);
            }
            return true;
        }
        // Nothing hit, so just attach where it is
        attachBubble(shot, col, row);
        return true;
    }

    /** Explosion: pop the center cell and its 6 neighbors, then push nearby bubbles away. */
    private void explodeAt(Bubble center, int col, int row) {
        // The centre bubble is finished first: the shot for a mine shot, or the grid mine for a
        // struck mine.
        center.finish();
        SoundManager.play("bomb_boom");
        // Only occupied cells are popped and get an explosion effect. The same holds for each of
        // the six neighbors below.
        if (grid.get(col, row) != null) {
            shotResolver.popCell(col, row);
            EffectManager.addExplosion(grid.cellX(col, row), grid.cellY(row));
        }
        for (int dir = 0; dir < 6; dir++) {
            int nx = HexGrid.neighborX(col, row, dir);
            int ny = HexGrid.neighborY(row, dir);
            if (grid.get(nx, ny) != null) {
                shotResolver.popCell(nx, ny);
                EffectManager.addExplosion(grid.cellX(nx, ny), grid.cellY(ny));
            }
        }
        // The push covers offsets -3 to 2 in each axis, a 6 by 6 block of cell indices around the
        // centre.
        for (int dy = -3; dy < 3; dy++) {
            for (int dx = -3; dx < 3; dx++) {
                Bubble b = grid.get(col + dx, row + dy);
                if (b != null) {
                    float ox = b.x - center.x;
                    float oy = b.y - center.y;
                    float distance = (float) Math.sqrt(ox * ox + oy * oy);
                    float distanceSq = distance * distance;
                    // Dividing the offset by the squared distance gives a push of 100000 /
                    // distance along the line from the centre. A bubble 50 units away gains 2000
                    // in speed, and one 100 away gains 1000.
                    b.velX = b.velX + ox / distanceSq * 100000.0F;
                    b.velY += oy / distanceSq * 100000.0F;
                }
            }
        }
    }

    /**
     * Places b, flood-fills from its cell by color, and when three or more bubbles match it flags
     * them popping. It then nudges the bubbles that border the match, reports the match and
     * settles the grid. If b is still in its cell afterwards, each neighbor gets onAttach, and a
     * SOAP neighbor turns both itself and b into foam.
     */
    private void attachBubble(Bubble b, int col, int row) {
        // g is the same grid object as shotResolver.grid; both names appear below.
        BubbleGrid g = shotResolver.grid;
        // Place in grid
        shotResolver.grid.set(col, row, b);
        // The grid may move or swap the bubble during onRemoved, so the cell is read again below
        // instead of trusting b.
        b.onRemoved();

        if (shotResolver.grid.get(col, row) != null) {
            Bubble placed = shotResolver.grid.get(col, row);
            ColorMask color = placed.getColors();
            ColorMatchFilter cb = new ColorMatchFilter(shotResolver, color);
            // fill returns how many cells ColorMatchFilter accepted and marks them in its visited
            // table, which the pop pass below reads.
            int removed = shotResolver.fill.fill(shotResolver.grid.hexGrid.view, col, row, true, cb);
            // Example: a shot touching two bubbles of its color gives 3 and pops all three.
            // Touching only one gives 2 and nothing pops.
            if (removed >= 3) {
                // Pop the matched cluster and nudge bubbles touching it
                boolean[][] isMarked = shotResolver.fill.visited;
                // Scans the whole grid rather than the area around the match, so every bubble that
                // borders the match is found wherever it lies.
                for (int r1 = 0; r1 < shotResolver.grid.hexGrid.rows; r1++) {
                    for (int c1 = 0; c1 < shotResolver.grid.hexGrid.cols; c1++) {
                        Bubble bx = shotResolver.grid.get(c1, r1);
                        if (isMarked[c1][r1]) {
                            shotResolver.grid.set(c1, r1, null);
                            shotResolver.grid.detach(bx, c1, r1);
                            bx.popping = true;
                        } else if (bx != null) {
                            boolean adjacent;
                            // Hex neighbors depend on row parity. Even rows look at column c - 1
                            // in the rows above and below, odd rows at c + 1.
                            if (r1 % 2 == 0) {
                                adjacent = shotResolver.fill.isVisited(c1 - 1, r1 - 1)
                                        || shotResolver.fill.isVisited(c1, r1 - 1)
                                        || shotResolver.fill.isVisited(c1 - 1, r1)
                                        || shotResolver.fill.isVisited(c1 + 1, r1)
                                        || shotResolver.fill.isVisited(c1 - 1, r1 + 1)
                                        || shotResolver.fill.isVisited(c1, r1 + 1);
                            } else {
                                adjacent = shotResolver.fill.isVisited(c1, r1 - 1)
                                        || shotResolver.fill.isVisited(c1 + 1, r1 - 1)
                                        || shotResolver.fill.isVisited(c1 - 1, r1)
                                        || shotResolver.fill.isVisited(c1 + 1, r1)
                                        || shotResolver.fill.isVisited(c1, r1 + 1)
                                        || shotResolver.fill.isVisited(c1 + 1, r1 + 1);
                            }
                            if (adjacent) {
                                // A bubble next to the match is pushed away from the shot that
                                // completed it.
                                bx.nudgeFrom(placed);
                            }
                        }
                    }
                }
                if (shotResolver.listener != null) {
                    shotResolver.listener.onCluster(removed);
                }
                shotResolver.settle();
            }
        }

        // A popped match cleared this cell, so neighbor reactions run only when b stayed in place.
        if (g.get(col, row) != null) {
            for (int dir = 0; dir < 6; dir++) {
                Bubble nb = g.neighbor(col, row, dir);
                if (nb != null) {
                    switch (BubbleType.fromOrdinal(nb.typeOrdinal())) {
                        case SOAP: {
                            // Soap turns into foam, and so does the attached bubble
                            com.galtara.bubble.Bubble foam = BubbleFactory.create(BubbleType.FOAM);
                            foam.setAnimation("from_soap", 15, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
                            SoundManager.play("foam");
                            nb.transformInto(foam);
                            FoamBubble f = new FoamBubble(BubbleType.FOAM);
                            // The foam made from b keeps b's type.
                            f.bubbleType = BubbleType.fromOrdinal(b.typeOrdinal());
                            f.setAnimation("form", 15, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL);
                            b.transformInto(f);
                            break;
                        }
                        default:
                            break;
                    }
                    // The cell is read again instead of using nb, so onAttach reaches whatever
                    // bubble occupies that neighbor cell after the SOAP step.
                    g.neighbor(col, row, dir).onAttach(b);
                }
            }
        }
    }

    @Override
    public final GameMode getMode() {
        return GameMode.PIGGY_FLOATING_CAM;
    }

    /**
     * The visible strip: full grid width, from one viewport height above the cannon's y to 300
     * past it. Effect updates, grid physics and draw culling all use it, and a new Rectangle is
     * built on each call.
     */
    private Rectangle getCameraBounds() {
        return new Rectangle().set(0, shooter.y - Viewport.height, grid.width(), Viewport.height + 300.0F);
    }

    private boolean hasFlyingBubble() {
        return flyingBubble != null;
    }

    /**
     * Phase constants as plain ints. copyValues returns a clone of the array, so callers cannot
     * alter ALL.
     */
    public static final class Phase {
        public static final int LOADING = 1;
        public static final int SCROLLING = 2;
        public static final int PLAYING = 3;
        public static final int OUT_OF_SHOTS = 4;
        public static final int CLEARED = 5;
        public static final int FAILED = 6;
        private static final int[] ALL = {
            LOADING,
            SCROLLING,
            PLAYING,
            OUT_OF_SHOTS,
            CLEARED,
            FAILED
        };
        protected Phase() {
        }
        public static int[] copyValues() {
            return ALL.clone();
        }
    }

    /**
     * Runs one frame in a fixed order. Effects advance even while hidden. Then the aim hint
     * follows input, and phase logic aims, swaps or fires and checks for a win or no shots left.
     * After that the camera follows the lowest row, cannon slots are refreshed and an ended shot
     * is scored. Last, the cannon turns, the aim line is traced, the shot flies and lands, grid
     * physics runs around the camera, and marked bubbles burst.
     */
    @Override
    public final void update(float delta) {
        Rectangle cameraBounds = getCameraBounds();

        // Spawn background particles at the emitter's rate
        ParticleEmitter emitter = EffectManager.get().ringEmitter;
        // The accumulator keeps fractional particles. At a spawn rate of 30 and a delta of 0.016
        // it gains 0.48 per frame, so the third frame reaches 1.44, spawns one particle and keeps
        // 0.44.
        emitter.accumulator += emitter.spawnRate * delta;
        int particlesToCreate = (int) emitter.accumulator;
        for (int i = 0; i < particlesToCreate; i++) {
            float speed = MathUtil.randomFloatBetween(emitter.minSpeed, emitter.maxSpeed);
            float px = emitter.spawnX + MathUtil.randomFloatBetween(-emitter.spread, emitter.spread);
            // A null from the pool skips that particle, but the accumulator is still reduced by
            // the full count.
            BouncingParticle particle = (BouncingParticle) emitter.pool.obtain();
            if (particle != null) {
                particle.setPosition(px, emitter.spawnY).setVerticalVelocity(-speed);
                emitter.initialize(particle);
            }
        }
        emitter.accumulator -= particlesToCreate;

        EffectManager.get().beamPool.update(delta, cameraBounds);
        EffectManager.get().animations.update(delta, cameraBounds);
        EffectManager.get().colorBubblePool.update(delta, cameraBounds);
        EffectManager.get().shrinkParticlePool.update(delta, cameraBounds);
        EffectManager.get().bouncingSpritePool.update(delta, cameraBounds);
        EffectManager.get().smoke.update(delta, cameraBounds);
        EffectManager.get().colorBubblePool2.update(delta, cameraBounds);
        EffectManager.get().spinPool.update(delta, null);
        EffectManager.get().overlayPool.update(delta, null);
        EffectManager.get().layer.update(delta);

        if (EffectManager.get().flash != null) EffectManager.get().flash.update(delta);

        if (!hidden) {
            input.update();

            if (autoMove) {
                autoX += autoSpeed * delta;
                // Reaching either limit clamps autoX and reverses autoSpeed, so the sweep bounces.
                // The cannon aims 200 units toward the ceiling above the sweep point.
                if (autoX < 50) { autoX = 50; autoSpeed *= -1; }
                if (autoX > grid.width() - 50) {
                    autoX = grid.width() - 50; autoSpeed *= -1;
                }
                shooter.pointAt(autoX, shooter.y + -200);
            }

            if (input.isJustPressed()) {
                // A press on the ceiling side of the cannon, at smaller y, turns the hint on:
                // dimmed while the cannon is tracking, full otherwise. A press anywhere else
                // clears it.
                if (input.position.y < shooter.y)
                    this.aimHint = shooter.isTracking() ? AimState.DIMMED : AimState.FULL;
                else this.aimHint = AimState.NONE;
            }
            // While the button stays down, the hint tracks changes in tracking state, but only if
            // the press started it.
            if (input.down && this.aimHint != AimState.NONE) {
                this.aimHint = shooter.isTracking() ? AimState.DIMMED : AimState.FULL;
            }
            if (input.isJustReleased())
                this.aimHint = AimState.NONE;

            // The aim line shows only in PLAYING. DIMMED gives 0.5, and the fade step further down
            // adjusts the value again this frame.
            if (aimHint != AimState.NONE && phase == Phase.PLAYING) {
                aimLine.alpha = (aimHint == AimState.DIMMED) ? .5f : 1;
            } else aimLine.alpha = 0;

            // skip any update while loading
            if (phase != Phase.LOADING) {
                switch (phase) {
                    case Phase.PLAYING: {
                        PointerTracker ptr = input;
                        float fx = ptr.position.x;
                        float fy = ptr.position.y;

                        // Any PLAYING frame with the pointer over the cannon blocks firing, so a
                        // release there can only swap.
                        canShoot = !isNearShooter(fx, fy);
                        // With the pointer up and no lock, the cannon aims 70 units straight
                        // toward the ceiling.
                        if (!ptr.down && !aimLocked) shooter.setTarget(shooter.x, shooter.y - 70);
                        // Touching the screen hands aiming back to the player for good, because
                        // nothing in update sets autoMove again.
                        if (ptr.down && phase == Phase.PLAYING) autoMove = false;
                        if (ptr.down && !isNearShooter(fx, fy)) {
                            shooter.setTarget(fx, fy);
                        }
                        // Shots and swaps happen on release, not on press.
                        if (ptr.isJustReleased()) {
                            float dx = shooter.bubbleX() - fx;
                            float dy = shooter.bubbleY() - fy;
                            float cellSize = grid.hexGrid.cellSize;
                            // Tapping the shooter swaps current and next bubble
                            if (shooter.nextBubble != null && isNearShooter(fx, fy)) {
                                Cannon s = shooter;
                                Bubble tmp = s.currentBubble;
                                s.setCurrent(s.nextBubble);
                                s.setNext(tmp);
                                SoundManager.play("swap");
                                AbstractStatEvent swap = PooledEvent.obtain(SwapAction.class);
                                swap.count = level;
                                this.events.post(swap);
                                // Leaves the PLAYING case, so the same release cannot also fire.
                                break;
                            }
                            Cannon s = shooter;
                            Vector2 aim = new Vector2(fx - s.x, fy - s.y);
                            // Example with spread 160: allowed angles run from 190 to 350 degrees,
                            // and a release aimed at 100 degrees is outside the arc and ignored.
                            float minAngle = (180.0F - s.spread) / 2.0F + 180.0F;
                            float maxAngle = 360.0F - (180.0F - s.spread) / 2.0F;
                            float angle = aim.angle();
                            boolean outsideArc = aim.dot(aim) < s.speed * s.speed || angle < minAngle || angle > maxAngle;
                            // The release point must also be more than one cell size from the
                            // loaded bubble, so releasing right on it does not fire.
                            if (!outsideArc && dx * dx + dy * dy > cellSize * cellSize) {
                                this.shooter.pointAt(fx, fy);

                                if (canShoot && shooter.isReady() && flyingBubble == null) {
                                    shotsFired++;
                                    Cannon cannon = this.shooter;
                                    Bubble fired = cannon.currentBubble;
                                    // The next bubble moves up and createNext refills the next
                                    // slot. createNext runs before shotsLeft is decremented, so
                                    // with 1 shot left it still returns a bubble.
                                    cannon.setCurrent(cannon.nextBubble);
                                    cannon.setNext(cannon.createNext());
                                    // Restarting both movers lets the slot bubbles slide into
                                    // their positions after the shift.
                                    if (cannon.currentMover != null) {
                                        cannon.currentMover.restart();
                                    }
                                    if (cannon.nextMover != null) {
                                        cannon.nextMover.restart();
                                    }
                                    if (fired != null) {
                                        fired.x = cannon.bubbleX();
                                        fired.y = cannon.bubbleY();
                                        // Launch velocity is 1100 along the cannon's direction
                                        // plus the cannon's own velocity, which the camera scroll
                                        // gives it.
                                        fired.velX = cannon.direction.x * 1100.0F + cannon.velX;
                                        fired.velY = cannon.direction.y * 1100.0F + cannon.velY;
                                    }
                                    flyingBubble = fired;
                                    // Resetting the timer restarts the contact slack, which grows
                                    // with flight time.
                                    flightTimer = 0;
                                    shotsLeft--;
                                    UpdateMovesEvent movesEvent = PooledEvent.obtain(UpdateMovesEvent.class);
                                    movesEvent.count = level;
                                    movesEvent.setDelta(-1);
                                    movesEvent.total = shotsLeft;
                                    events.post(movesEvent);
                                    SoundManager.play("cannon_pop");
                                    // Example: firing with 2 left leaves 1, so the next slot is
                                    // emptied and only the loaded bubble remains.
                                    if (shotsLeft < 2) shooter.setNext(null);
                                    // Per-shot tallies start from zero for the new shot.
                                    pendingPops = 0;
                                    bounceCount = 0;
                                }
                            }
                        }
                        break;
                    }
                    case Phase.SCROLLING:
                        // A tap during the scroll speeds it up 4.5 times, and only upward.
                        if (input.isJustPressed() && speedScale < 4.5f) {
                            speedScale = 4.5f;
                        }
                        break;
                    default:
                        break;
                }
                if (phase == Phase.PLAYING && flyingBubble == null) {
                    // An empty grid wins the level. Each unused shot adds 500, so 7 left add 3500
                    // before the score and win events go out.
                    if (grid.count == 0) {
                        phase = Phase.CLEARED;
                        shooter.setCurrent(null);
                        shooter.setNext(null);
                        totalScore += shotsLeft * 500;
                        UpdateScoreEvent scoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                        scoreEvent.count = level;
                        scoreEvent.score = totalScore;
                        this.events.post(scoreEvent);

                        LevelWinAction win = PooledEvent.obtain(LevelWinAction.class);
                        win.count = level;
                        this.events.post(win);
                    } else if (shotsLeft <= 0 && !bubbleWasFlying) {
                        phase = Phase.OUT_OF_SHOTS;
                        AbstractStatEvent movesOver = PooledEvent.obtain(MovesOverEvent.class);
                        movesOver.count = level;
                        movesOver.total = shotsLeft;
                        this.events.post(movesOver);
                    }
                }

                // Camera scrolling (skip when cleared or failed)
                if (phase != Phase.FAILED && phase != Phase.CLEARED) {
                    // Camera target follows the lowest occupied row
                    float gridBottom = 0;
                    // Scans from the bottom row upward for the first row holding any bubble. An
                    // empty grid leaves gridBottom at 0.
                    for (int r = shotResolver.grid.hexGrid.rows - 1; r >= 0; --r) {
                        if (shotResolver.grid.rowCounts[r] > 0) {
                            gridBottom = shotResolver.grid.cellY((float) r);
                            break;
                        }
                    }
                    // The camera aims for the lowest row's y plus an offset, never less than
                    // GameConfig.cameraMinY.
                    float targetY = Math.max(gridBottom + GameConfig.cameraOffsetY, GameConfig.cameraMinY);
                    if (phase == Phase.SCROLLING) {
                        // Scrolling starts after the delay, or at once when the target lies above
                        // scrollSkipY. The cannon advances each frame until it reaches the target,
                        // and then play begins.
                        if (elapsedTime > GameConfig.scrollDelay || targetY < GameConfig.scrollSkipY) {
                            if (shooter.y < targetY) {
                                this.shooter.setY(shooter.y + GameConfig.scrollSpeed * speedScale * delta);
                            } else {
                                phase = Phase.PLAYING;
                                this.repositionNeeded = true;
                            }
                        }
                    } else {
                        // Outside scrolling, the cannon eases toward the target by
                        // cameraFollowFactor of the gap. The step is clamped to cameraMaxSpeed *
                        // delta in either direction.
                        float diff = (targetY - shooter.y) * GameConfig.cameraFollowFactor;
                        float speed;
                        if (diff > 0) {
                            speed = MathUtil.clampTo(diff, 0, GameConfig.cameraMaxSpeed * delta);
                        } else {
                            speed = MathUtil.clampTo(diff, -GameConfig.cameraMaxSpeed * delta, 0);
                        }
                        this.shooter.setY(shooter.y + speed);
                    }
                }

                // Replace loaded bubbles whose color is gone from the grid
                Bubble current = shooter.currentBubble;
                Bubble next = shooter.nextBubble;
                // Special bubbles are kept. A plain bubble whose color no longer appears on the
                // grid is replaced, possibly by null when no colors are left.
                if (current != null && !current.getColors().isSpecial() && grid.countColor(current.getColors().firstColor()) == 0) {
                    shooter.setCurrent(nextBubble());
                }
                if (next != null && !next.getColors().isSpecial() && grid.countColor(next.getColors().firstColor()) == 0) {
                    shooter.setNext(nextBubble());
                }

                // Shot finished: award score and show rating
                if (flyingBubble == null && bubbleWasFlying) {
                    // Scoring adds 100 per rating point, so a rating of 3 adds 300.
                    int rating = computeRating(pendingPops, bounceCount);

                    int scoreGain = computeRating(pendingPops, bounceCount) * 100;
                    totalScore += scoreGain;
                    UpdateScoreEvent scoreEvent = PooledEvent.obtain(UpdateScoreEvent.class);
                    scoreEvent.count = level;
                    scoreEvent.score = totalScore;
                    this.events.post(scoreEvent);

                    // Both tables are indexed by rating, and index 0 is never read. ratings[1] is
                    // null, so a rating of 1 shows only the score overlay.
                    String[] scores = {null, "effects/score1", "effects/score2", "effects/score3", "effects/score4"};
                    String[] ratings = {null, null, "effects/rating2", "effects/rating3", "effects/rating4"};
                    // Ratings of 2 and up get a label 100 units off the pop point. It starts
                    // transparent at scale 3.3. After 0.3 s it fades in over 0.2 s while shrinking
                    // to 1 over 0.4 s. Then pulse, wobble and slide-out-then-remove run in
                    // parallel.
                    if (rating > 1) {
                        TextureRegion ratingFrame = Assets.atlas.findRegion(ratings[rating]);
                        OverlayActor ratingActor = EffectManager.addOverlay(ratingFrame,
                                lastPopX - ratingFrame.regionWidth / 2 + 0.0F,
                                lastPopY - ratingFrame.regionHeight / 2 + 100.0F);
                        ratingActor.setScale(3.3f);
                        ratingActor.setColor(1, 1, 1, 0);
                        PulseActions.PulseAction pulse = new PulseActions.PulseAction();
                        pulse.ampX = 0.1F;
                        pulse.ampY = 0.1F;
                        pulse.speed = 0.95F;

                        WobbleAction wobble = new WobbleAction();

                        ParallelAction fadeIn = Actions.parallel(
                                Actions.scaleTo(1.0F, 1.0F, 0.4F, null),
                                Actions.alpha(1.0F, 0.2F));

                        DelayAction loop = Actions.delay(0.0F,
                                Actions.sequence(PulseActions.createSlideOut(),
                                        Actions.removeActor()));

                        ParallelAction group = Actions.action(ParallelAction.class);
                        group.addAction(pulse);
                        group.addAction(wobble);
                        group.addAction(loop);
                        ratingActor.addAction(Actions.delay(.3f,
                                Actions.sequence(fadeIn, group)));
                    }

                    if (rating > 0) {
                        TextureRegion scoreFrame = Assets.atlas.findRegion(scores[rating]);
                        OverlayActor scoreActor = EffectManager.addOverlay(scoreFrame,
                                lastPopX - scoreFrame.regionWidth / 2 - 5.0F + 0.0F,
                                lastPopY - scoreFrame.regionHeight / 2 - 50.0F + 100.0F);
                        // The score overlay stays hidden until its VisibleAction fires after 0.3
                        // s, and render skips hidden overlays. It then slides out and removes
                        // itself.
                        scoreActor.visible = false;
                        VisibleAction show = Actions.action(VisibleAction.class);
                        show.visible = true;
                        scoreActor.addAction(Actions.sequence(
                                Actions.delay(.3f, show),
                                PulseActions.createSlideOut(),
                                Actions.removeActor()));
                    }
                }
                // Grows only outside LOADING and only while the screen is not hidden.
                elapsedTime += delta;
            }
            // Sampled before this frame's flight step. If the shot lands below, next frame sees
            // flyingBubble null with this flag true and scores the shot.
            bubbleWasFlying = hasFlyingBubble();

            // Shooter update: velocity, aiming and loaded bubbles
            Cannon s = shooter;
            // Velocity comes from the cannon's displacement since last frame divided by delta, so
            // delta must be positive.
            s.velX = (s.x - s.prevX) / delta;
            s.velY = (s.y - s.prevY) / delta;
            s.prevX = s.x;
            s.prevY = s.y;

            // setupLevel sets autoAim to false, so with that setting the cannon points straight at
            // its target every frame.
            if (s.autoAim) {
                if (s.isTracking()) {
                    s.direction.rotate(s.angularVelocity * delta);
                    s.angularVelocity *= Cannon.angularDamping;
                    s.clampDirection();

                    float mx = s.x;
                    float my = s.y - 100f;

                    float accelMag = s.turnSpeed * 0.1f;
                    Vector2 toTarget = new Vector2(mx - s.x, my - s.y);
                    Vector2 normal = new Vector2(-s.direction.y, s.direction.x);
                    toTarget.nor();
                    normal.nor();
                    // The dot product with the direction's normal is the sine of the angle to the
                    // target. Turning is fastest when the target is at right angles and stops when
                    // the cannon points at it.
                    s.angularVelocity = toTarget.dot(normal) * accelMag;

                    s.direction.rotate(s.angularVelocity * delta);
                    s.clampDirection();
                } else {
                    float accelMagA = s.turnSpeed;
                    Vector2 toTarget = new Vector2(s.target.x - s.x, s.target.y - s.y);
                    Vector2 normal = new Vector2(-s.direction.y, s.direction.x);
                    toTarget.nor();
                    normal.nor();
                    s.angularVelocity = toTarget.dot(normal) * accelMagA;

                    s.direction.rotate(s.angularVelocity * delta);
                    s.clampDirection();
                }
            } else {
                s.pointAt(s.target.x, s.target.y);
                s.clampDirection();
            }

            // While the mover runs, the loaded bubble's coordinates are shifted by the cannon
            // position each frame. Once the mover is done, the bubble is pinned to bubbleX and
            // bubbleY.
            if (s.currentMover != null && !s.currentMover.isDone()) {
                s.currentMover.advance(delta);
                if (s.currentBubble != null) {
                    s.currentBubble.x += s.x;
                    s.currentBubble.y += s.y;
                }
            } else if (s.currentBubble != null) {
                s.currentBubble.x = s.bubbleX();
                s.currentBubble.y = s.bubbleY();
            }
            if (s.nextMover != null) {
                s.nextMover.advance(delta);
                if (s.nextBubble != null) {
                    s.nextBubble.x += s.x;
                    s.nextBubble.y += s.y;
                }
            }

            aimingFire = input.down && (!hasFlyingBubble() && shooter.isReady() && canShoot) && !shooter.isTracking();

            AimLine line = aimLine;
            // Applied after the hint set alpha above, so the line uses that value plus one frame
            // of fadeSpeed, clamped to the range 0 to 1.
            line.alpha = MathUtil.clampTo(line.alpha + line.fadeSpeed * delta, 0, 1);
            line.time += delta;
            // Aim line: simulate the shot path until it hits a bubble
            if (this.aimLine.alpha > 0) {
                AimLine tr = this.aimLine;
                BubbleGrid g = grid;
                float startX = this.shooter.x;
                float startY = this.shooter.y;
                float dirX = this.shooter.direction.x;
                float dirY = this.shooter.direction.y;
                float aimSpeed = GameConfig.aimSpeed;
                Vector2 velocity = new Vector2(dirX, dirY);
                // The probe replays the shot's flight in fixed 1/60 s steps with the same wall
                // bounces, recording points along the way.
                BouncingParticle probe = new BouncingParticle(startX, startY, (byte) 0);
                velocity.nor();
                velocity.scl(aimSpeed);
                probe.velX = velocity.x;
                probe.velY = velocity.y;
                tr.pointCount = 0;
                float spacing = tr.pointSpacing;
                float stepDistance = aimSpeed * 0.016666668F;
                // Points are recorded every interval steps. Example: spacing 20 and step distance
                // 10 give interval 2, so every second step leaves a dot. A spacing shorter than
                // one step still records every step.
                int interval = (int) Math.floor(spacing / stepDistance);
                if (interval <= 0) {
                    interval = 1;
                }
                int step = 0;
                float travelled = 0.0F;
                int bounces = 0;
                // The trace ends half a cell from the ceiling, where a real shot would stick.
                while (probe.y > g.hexGrid.cellSize * 0.5F) {
                    float px = probe.x;
                    float py = probe.y;
                    float slack = tr.hitSlack;
                    float radius = g.hexGrid.cellSize * 0.5F;
                    boolean hit = false;
                    // With a slack of 0.001 or more, any neighbor within radius * (1 + slack)
                    // counts as a hit. Example: cell size 40 and slack 0.5 give radius 20 and
                    // reach 30. With a smaller slack, only an occupied cell under the probe
                    // counts.
                    if (!(slack < 0.001F)) {
                        for (int dir = 0; dir < 6; dir++) {
                            int nx = HexGrid.neighborX(g.colAt(px, py), g.rowAt(py), dir);
                            g.colAt(px, py);
                            int ny = HexGrid.neighborY(g.rowAt(py), dir);
                            Bubble nb = g.hexGrid.get(nx, ny);
                            if (nb != null && !nb.popping) {
                                float distanceSq = MathUtil.distanceSquared(px, py, nb.x, nb.y);
                                float reach = radius * slack + radius;
                                if (distanceSq <= reach * reach) {
                                    hit = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        HexGrid<Bubble> cells = g.hexGrid;
                        hit = cells.get(cells.colAt(px, py), cells.rowAt(py)) != null;
                    }
                    // Tracing also stops at 300 points or once maxDistance has been covered.
                    if (hit || tr.pointCount >= 300 || !(travelled < tr.maxDistance)) {
                        break;
                    }
                    if (step % interval == 0) {
                        tr.points[tr.pointCount].set(probe.x, probe.y);
                        tr.pointCount++;
                    }
                    probe.update(0.016666668F);
                    travelled += stepDistance;
                    // Each wall bounce is counted, and the trace stops once bounces exceed
                    // playerIndex.
                    if (probe.bounceInBounds(1.0F, -10000.0F, g.width() - 1.0F, g.height() - 1.0F, g.hexGrid.cellSize * 0.5F)) {
                        bounces++;
                        if (bounces > tr.playerIndex) {
                            break;
                        }
                    }
                    step++;
                }
            }

            // Moving flying bubble
            if (flyingBubble != null) {
                // The cell before this frame's move. Ceiling landings and the first-frame slot use
                // it.
                int fc = grid.colAt(flyingBubble.x, flyingBubble.y);
                int fr = grid.rowAt(flyingBubble.y);
                flyingBubble.update(delta);
                flightTimer += delta;
                if (flyingBubble.bounceInBounds(1.0F, -10000.0F, grid.width() - 1.0F, grid.height() - 1.0F, grid.hexGrid.cellSize * 0.5F)) {
                    // Wall bounces are counted in bounceCount, and computeRating uses that count
                    // as a bonus.
                    bounceCount++;
                }
                if (flyingBubble.y < grid.hexGrid.cellSize * 0.45f) {
                    // Hit ceiling
                    Bubble landed = flyingBubble;
                    flyingBubble = null;
                    landed.velX *= 0.1;
                    landed.velY *= 0.1;
                    // Appended to the back of liveBubbles and given no target, so handleShot
                    // attaches it at the pre-move cell, or explodes it there if it is a mine.
                    liveBubbles.add(landed);
                    handleShot(landed, null, fc, fr);
                    landed.onCollision();
                } else {
                    BubbleSlot bestSlot;
                    // flightTimer already includes this frame's delta, so this test passes only
                    // while the time since firing is under 0.01 s. Then only an occupied cell
                    // under the shot counts as contact, after separating the shot from its
                    // neighbors.
                    if (this.flightTimer < 0.01f) {
                        BubbleGrid grid1 = grid;
                        Bubble flyBubble = this.flyingBubble;
                        int predCol = grid1.colAt(flyBubble.x, flyBubble.y);
                        int predRow = grid1.rowAt(flyBubble.y);
                        for (int k = 0; k < 6; k++) {
                            Bubble nb = grid1.hexGrid.neighbor(predCol, predRow, k);
                            if (nb != null && !nb.popping) {
                                Bubble.separate(flyBubble, nb, grid1.hexGrid.cellSize / 2.0F, 0.0F);
                            }
                        }
                        Bubble center = grid1.get(predCol, predRow);
                        if (center != null) {
                            bestSlot = new BubbleSlot(center, fc, fr);
                        } else {
                            bestSlot = null;
                        }
                    } else {
                        Bubble flyBubble = this.flyingBubble;
                        // The hit slack grows with flight time. With cell size 40 the reach is 20
                        // at launch and 30 after 0.5 s.
                        float slack = this.flightTimer;
                        float hitRadius = shotResolver.grid.hexGrid.cellSize * 0.5f;
                        int predCol = shotResolver.grid.colAt(flyBubble.x, flyBubble.y);
                        int predRow = shotResolver.grid.rowAt(flyBubble.y);
                        ShotResolver.SlotCandidate nearest = new ShotResolver.SlotCandidate();
                        Bubble nearestReal = shotResolver.grid.get(predCol, predRow);
                        boolean hasNearby;
                        float nearestDist;

                        // Check the cell under the bubble
                        if (nearestReal != null && !nearestReal.popping) {
                            shotResolver.consider(nearest, predCol, predRow, flyBubble.x, flyBubble.y);
                            nearestDist = MathUtil.distanceSquared(nearestReal.x, nearestReal.y, flyBubble.x, flyBubble.y);
                            hasNearby = true;
                        } else {
                            hasNearby = false;
                            // A sentinel larger than any real squared distance, so the first
                            // neighbor within reach becomes the nearest.
                            nearestDist = 1e9f;
                            nearestReal = null;
                        }

                        // Then its 6 neighbors
                        for (int k = 0; k < 6; k++) {
                            Bubble nb = shotResolver.grid.neighbor(predCol, predRow, k);
                            if (nb != null && !nb.popping) {
                                // Pushes the shot out of any overlap with a neighbor before the
                                // reach test.
                                Bubble.separate(flyBubble, nb, hitRadius, 0.0F);
                                float d = MathUtil.distanceSquared(flyBubble.x, flyBubble.y, nb.x, nb.y);
                                float reach = hitRadius * slack + hitRadius;
                                if (d <= reach * reach) {
                                    shotResolver.consider(nearest,
                                            HexGrid.neighborX(predCol, predRow, k),
                                            HexGrid.neighborY(predRow, k), flyBubble.x, flyBubble.y);
                                    if (d < nearestDist) {
                                        nearestDist = d;
                                        nearestReal = nb;
                                    }
                                    hasNearby = true;
                                }
                            }
                        }
                        // The closest real bubble becomes the target, paired with the slot that
                        // the consider calls left in nearest.
                        if (hasNearby) {
                            bestSlot = new BubbleSlot(nearestReal, nearest.col, nearest.row);
                        } else bestSlot = null;
                    }

                    if (bestSlot != null) {
                        flyingBubble.onCollision();
                        bestSlot.bubble.onCollision();
                        // A false result (air was hit) leaves flyingBubble set and the shot keeps
                        // flying. A true result moves it into liveBubbles.
                        if (handleShot(flyingBubble, bestSlot.bubble, bestSlot.col, bestSlot.row)) {
                            // A shot that is still on camera is snapped to its cell centre at
                            // scale 0.
                            if (!flyingBubble.isOutside(cameraBounds, 0)) {
                                flyingBubble.setScale(0);
                                flyingBubble.setPosition(grid.cellX(bestSlot.col, bestSlot.row), grid.cellY((float) bestSlot.row));
                            }
                            Bubble f = flyingBubble;
                            flyingBubble = null;
                            liveBubbles.addFirst(f);
                        }
                    }
                }
            }

            // Grid physics for visible cells, snap for the rest
            BubbleGrid grid = this.grid;
            if (grid.enabled) {
                // The physics window is the camera bounds widened by one cell on each side and
                // clamped to the grid.
                int colLeft = grid.clampCol(grid.colAt(cameraBounds.x, cameraBounds.y) - 1);
                int rowTop = grid.clampRow(grid.rowAt(cameraBounds.y) - 1);
                int colRight = grid.clampCol(grid.colAt(cameraBounds.x + cameraBounds.width, cameraBounds.y + cameraBounds.height) + 1);
                int rowBottom = grid.clampRow(grid.rowAt(cameraBounds.y + cameraBounds.height) + 1);
                for (int r = 0; r < grid.hexGrid.rows; r++) {
                    for (int c = 0; c < grid.hexGrid.cols; c++) {
                        Bubble bubble = grid.hexGrid.get(c, r);
                        if (bubble != null) {
                            // Bubbles inside the window get physics and separation from their
                            // neighbors. Bubbles outside it are snapped to their cell centres.
                            if (c >= colLeft && r >= rowTop && c <= colRight && r <= rowBottom) {
                                grid.updateBubble(bubble, c, r);
                                for (int dir = 0; dir < 6; dir++) {
                                    Bubble nb = grid.hexGrid.neighbor(c, r, dir);
                                    if (nb != null) {
                                        Bubble.separate(bubble, nb, grid.hexGrid.cellSize / 2.0F, 0.5F);
                                    }
                                }
                            } else {
                                bubble.setPosition(grid.cellX(c, r), grid.cellY(r));
                            }
                        }
                    }
                }
                Iterator<BubbleGrid.PendingBubble> it = grid.pending.iterator();
                while (it.hasNext()) {
                    BubbleGrid.PendingBubble pendingBubble = it.next();
                    // A finished pending bubble leaves the list. Unless it is air, each occupied
                    // neighbor gets a push of 150 along the line from the popped bubble to the
                    // neighbor's cell centre.
                    if (pendingBubble.bubble.finished) {
                        it.remove();
                        // Popped bubbles push their neighbors outward
                        if (pendingBubble.bubble.typeOrdinal() != BubbleType.AIR.ordinal()) {
                            Bubble bubble = pendingBubble.bubble;
                            int hitCol = pendingBubble.col;
                            int hitRow = pendingBubble.row;
                            for (int dir = 0; dir < 6; dir++) {
                                int col = HexGrid.neighborX(hitCol, hitRow, dir);
                                int row = HexGrid.neighborY(hitRow, dir);
                                Bubble nb = grid.get(col, row);
                                if (nb != null) {
                                    float rx = grid.cellX(col, row);
                                    float ry = grid.cellY(row);
                                    float distance = (float) Math.sqrt((rx - bubble.x) * (rx - bubble.x) + (ry - bubble.y) * (ry - bubble.y));
                                    nb.velX += (rx - bubble.x) / distance * 150;
                                    nb.velY += (ry - bubble.y) / distance * 150;
                                }
                            }
                        }
                        continue;
                    }
                    // Unfinished pending bubbles keep getting physics at their recorded cell.
                    grid.updateBubble(pendingBubble.bubble, pendingBubble.col, pendingBubble.row);
                }
            }

            // Update bubbles and pop marked ones one at a time
            ListIterator<Bubble> pop = liveBubbles.listIterator();
            // Decremented once per frame, so at most one bubble bursts per frame. At 60 fps the
            // 0.03 s delay allows a burst every second frame.
            popTimer -= delta;
            int movesGained = 0;
            while (pop.hasNext()) {
                Bubble b = pop.next();
                // The bubble currently in flight is not updated here, because the flight step
                // already moved it.
                if (b != flyingBubble) {
                    b.update(delta);
                }
                // Finished bubbles, and bubbles off the grid that are more than 200 past the
                // cannon's y, get onAdded as they leave the list.
                if (b.finished || !b.onGrid && b.y > this.shooter.y + 200) {
                    b.onAdded();
                    pop.remove();
                } else {
                    // An attached bubble that is not popping is replaced by its parent, which
                    // takes over its position, velocity and free flag. A free parent is discarded.
                    // Otherwise the parent takes b's place in every grid cell that held b.
                    if (b.attached && !b.popping) {
                        Bubble cb = b.parent;
                        cb.x = b.x;
                        cb.y = b.y;
                        cb.velX = b.velX;
                        cb.velY = b.velY;
                        cb.free = b.free;
                        if (cb.free) {
                            cb.discard();
                        } else {
                            BubbleGrid g = this.grid;
                            for (int r = 0; r < g.hexGrid.rows; r++) {
                                for (int c = 0; c < g.rowLength(r); c++) {
                                    if (g.hexGrid.get(c, r) == b) {
                                        g.set(c, r, cb);
                                    }
                                }
                            }
                        }
                        // ListIterator.set is allowed here because nothing was added or removed
                        // since next().
                        pop.set(cb);
                    }
                    // Marked bubbles burst one at a time, 0.03 s apart. PlusBubble pops give
                    // back a shot.
                    if (b.popping && popTimer < 0) {
                        if (b instanceof PlusBubble) {
                            shotsLeft++;
                            movesGained++;
                        }
                        b.finish();
                        b.popping = false;
                        popTimer = popDelay;
                    }
                }
            }
            // All shots won back this frame are reported in one event.
            if (movesGained > 0) {
                UpdateMovesEvent ue = PooledEvent.obtain(UpdateMovesEvent.class);
                ue.count = level;
                ue.setDelta(movesGained);
                ue.total = shotsLeft;
                events.post(ue);
            }
        }
    }

    /**
     * Example with aimRadius 80: a touch 79 units straight down from the point (x + 70, y + 70)
     * counts as near, and one 81 units away does not.
     */
    private boolean isNearShooter(float touchX, float touchY) {
        float dx = shooter.x + 70 - touchX;
        float dy = shooter.y + 70 - touchY;
        return dx * dx + dy * dy < aimRadius * aimRadius;
    }

    /**
     * Returns null when no plain color is left on the grid.
     */
    private Bubble nextBubble() {
        BubbleType color = pickColorType();
        if (color != null) {
            return BubbleFactory.create(color);
        }
        return null;
    }

    /**
     * Picks a random plain color that still has bubbles on the grid. If the grid holds only red
     * and blue, the choice is between those two; an empty grid gives null.
     */
    private BubbleType pickColorType() {
        Array<BubbleColor> colors = new Array<BubbleColor>(BubbleColor.count());
        int special = BubbleColor.SPECIAL1.ordinal();
        for (int c = 0; c < special; c++) {
            if (grid.countColor(BubbleColor.fromIndex(c)) > 0) {
                colors.add(BubbleColor.fromIndex(c));
            }
        }
        System.out.println(colors);
        if (colors.size > 0)
            return ColorBubble.toBubbleType(colors.get(MathUtil.randomIntUpTo(colors.size - 1)));
        return null;
    }

    /**
     * Null-safe wrapper around BubbleFactory.create: a null type gives null.
     */
    private static Bubble createBubble(BubbleType nextType) {
        if (nextType != null) {
            return BubbleFactory.create(nextType);
        }
        return null;
    }

    /**
     * Requires a SpriteBatch, which it writes into directly. Draw order sets the layering: roof,
     * grid bubbles, aim dots, next, current and flying bubbles, flash, additive beams, then
     * sprite, spark, smoke and animation pools, and last the overlays.
     */
    @Override
    public final void render(Batch batch, float parentAlpha) {
        SpriteBatch sb = (SpriteBatch) batch;
        Cannon s = this.shooter;
        AimLine line = this.aimLine;
        BubbleGrid g = grid;
        Bubble fly = flyingBubble;
        s.direction.angle();
        sb.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The roof fills the strip just above y = 0, across the viewport width.
        sb.draw(roofSprite, 0.0F, -roofSprite.regionHeight, Viewport.width, roofSprite.regionHeight);
        Rectangle cameraBounds = getCameraBounds();
        sb.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        float cellSize = grid.hexGrid.cellSize;
        for (Bubble b : liveBubbles) {
            // Only bubbles within one cell of the camera bounds are drawn.
            if (b.x > cameraBounds.x - cellSize && b.y > cameraBounds.y - cellSize
                    && b.x < cameraBounds.x + cameraBounds.width + cellSize && b.y < cameraBounds.y + cameraBounds.height + cellSize) {
                b.draw(sb, cellSize);
            }
        }

        // Aim line particles take the current bubble's color
        Bubble current = s.currentBubble;
        TextureRegion particle;
        if (current != null) {
            BubbleColor color = current.getColors().firstColor();
            if (color != BubbleColor.NONE) {
                switch (color) {
                    case BLUE:
                        particle = bubbleSprites[blueIndex];
                        break;
                    case CYAN:
                        particle = bubbleSprites[cyanIndex];
                        break;
                    case GREEN:
                        particle = bubbleSprites[greenIndex];
                        break;
                    case MAGENTA:
                        particle = bubbleSprites[magentaIndex];
                        break;
                    case RED:
                        particle = bubbleSprites[redIndex];
                        break;
                    case YELLOW:
                        particle = bubbleSprites[yellowIndex];
                        break;
                    default:
                        particle = bubbleSprites[AIM_INDEX];
                        break;
                }
            } else {
                particle = bubbleSprites[AIM_INDEX];
            }
        } else {
            particle = bubbleSprites[AIM_INDEX];
        }
        // Draws the points that update traced, at the alpha set there.
        if (!(line.alpha < 0.0F)) {
            sb.setColor(1.0F, 1.0F, 1.0F, line.alpha);
            for (int j = line.firstPoint; j < line.pointCount; j++) {
                Vector2 point = line.points[j];
                // Dot size swings between 0 and 8 with time, and j % 3 offsets the phase so
                // neighboring dots pulse out of step. The drawn diameter is 0 to 16.
                float size = (MathUtil.cosine(line.time * 0.5F + j % 3 * 0.3F) * 0.5F + 0.5F) * 8.0F;
                float px = point.x - size;
                float py = point.y - size;
                float diameter = size * 2.0F;
                sb.draw(particle, px, py, diameter, diameter);
            }
            sb.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }
        if (s.nextBubble != null) {
            s.nextBubble.draw(sb, g.hexGrid.cellSize);
        }
        if (s.currentBubble != null) {
            s.currentBubble.draw(sb, g.hexGrid.cellSize);
        }
        if (fly != null) {
            fly.draw(sb, g.hexGrid.cellSize);
        }

        EffectManager effects = EffectManager.get();
        if (effects.flash != null) {
            ScreenFlash flash = effects.flash;
            float alpha;
            // For the first 0.4 s alpha follows 0.8 * cos(3t) with a little jitter: about 0.8 at t
            // = 0 and about 0.29 at t = 0.4. After that it is 0.
            if (flash.time < 0.4F) {
                alpha = MathUtil.cosine(flash.time * 3.0F + MathUtil.randomFloat() * 0.1F) * 0.8F;
            } else {
                alpha = 0.0F;
            }
            sb.setColor(1.0F, 1.0F, 1.0F, alpha);
            if (alpha > 0.01F) {
                // Full-screen flash quad
                Texture texture = flash.texture;
                // Builds the quad as SpriteBatch.draw would: 4 vertices of 5 floats each (x, y,
                // packed color, u, v), covering -1000 to 1000 on both axes. Switching texture
                // flushes the batch, and so does a full buffer.
                if (!sb.drawing) {
                    throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
                }
                float[] vertices = sb.vertices;
                if (texture != sb.lastTexture) {
                    sb.switchTexture(texture);
                } else if (sb.idx == vertices.length) {
                    sb.flush();
                }
                float color = sb.colorPacked;
                int idx = sb.idx;
                vertices[idx] = -1000.0F;
                vertices[idx + 1] = -1000.0F;
                vertices[idx + 2] = color;
                vertices[idx + 3] = 0.0F;
                vertices[idx + 4] = 1.0F;
                vertices[idx + 5] = -1000.0F;
                vertices[idx + 6] = 1000.0F;
                vertices[idx + 7] = color;
                vertices[idx + 8] = 0.0F;
                vertices[idx + 9] = 0.0F;
                vertices[idx + 10] = 1000.0F;
                vertices[idx + 11] = 1000.0F;
                vertices[idx + 12] = color;
                vertices[idx + 13] = 1.0F;
                vertices[idx + 14] = 0.0F;
                vertices[idx + 15] = 1000.0F;
                vertices[idx + 16] = -1000.0F;
                vertices[idx + 17] = color;
                vertices[idx + 18] = 1.0F;
                vertices[idx + 19] = 1.0F;
                sb.idx = idx + 20;
            }
            sb.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Beams use additive blending
        int srcFunc = sb.blendSrcFunc;
        int dstFunc = sb.blendDstFunc;
        // Blend factors (1, 1), that is GL_ONE for both, add beam colors onto what is below. The
        // saved factors are restored after the loop.
        sb.setBlendFunction(1, 1);
        effects.beamPool.activeList.iter();
        while (true) {
            BeamEffect beam = effects.beamPool.next();
            if (beam == null) {
                break;
            }
            float x1 = beam.startX;
            float y1 = beam.startY;
            float x2 = beam.endX;
            float y2 = beam.endY;
            // Lifetime minus age: the beam's remaining time, which drives its flicker.
            float wave = -beam.age + beam.lifetime;
            BeamEffect.drawBeam(sb, x1, y1, x2, y2, 1.0F, MathUtil.cosine(wave + MathUtil.randomFloat() * 0.6F) * 0.5F + 1.0F,
                    wave, EffectManager.get().glowBoltTexture, new Color(0.5F, 0.5F, 1.0F, 1.0F));
            BeamEffect.drawBeam(sb, x1, y1, x2, y2, 2.0F, (MathUtil.cosine(30.0F * wave) + 0.3F) * 0.7F, wave * 3.0F,
                    EffectManager.get().thickBoltTexture, new Color(0.7F, 0.7F, 1.0F, 1.0F));
            TextureAtlas.AtlasRegion frame = beam.animation.getKeyFrame();
            // The beam's animation frame is drawn 43 units square, centred on the beam position.
            sb.draw(frame, beam.x + frame.offsetX - 21.5F, beam.y + frame.offsetY - 21.5F, 43.0F, 43.0F);
        }
        sb.setBlendFunction(srcFunc, dstFunc);

        effects.colorBubblePool.activeList.iter();
        while (true) {
            TimedEffect sprite = effects.colorBubblePool.next();
            if (sprite == null) {
                break;
            }
            float w = sprite.texture.regionWidth * sprite.startScale;
            float h = sprite.texture.regionHeight * sprite.endScale;
            SpriteDrawer.draw(sb, sprite.texture, sprite.x - w * 0.5F, sprite.y - h * 0.5F, w, h);
        }

        effects.shrinkParticlePool.activeList.iter();
        while (true) {
            ShrinkParticle spark = effects.shrinkParticlePool.next();
            if (spark == null) {
                break;
            }
            float w = effects.sparkRegion.regionWidth * spark.getScale();
            float h = effects.sparkRegion.regionHeight * spark.getScale();
            // Alpha is timeLeft / maxTime * 2, clamped to 0..1. A spark is opaque for the first
            // half of its life and fades over the second; at a quarter of its time left, alpha is
            // 0.5.
            sb.setColor(1.0F, 1.0F, 1.0F, MathUtil.clamp01(spark.timeLeft / ShrinkParticle.maxTime * 2.0F));
            SpriteDrawer.draw(sb, effects.sparkRegion, spark.x - w * 0.5F, spark.y - h * 0.5F, w, h);
        }

        TextureAtlas.AtlasRegion smokeRegion = Assets.atlas.findRegion("effects/smoke");
        effects.smoke.activeList.iter();
        while (true) {
            SmokeParticle smoke = effects.smoke.next();
            if (smoke == null) {
                break;
            }
            // Each smoke puff is tinted with its own gray level.
            sb.setColor(smoke.shade, smoke.shade, smoke.shade, 1.0F);
            SpriteDrawer.draw(sb, smokeRegion, smoke.x - smoke.radius, smoke.y - smoke.radius, smoke.radius * 2.0F, smoke.radius * 2.0F);
        }

        effects.animations.activeList.iter();
        while (true) {
            AnimEffect anim = effects.animations.next();
            if (anim == null) {
                break;
            }
            TextureRegion frame = anim.animation.getKeyFrame();
            sb.draw(frame, anim.x + anim.offsetX, anim.y + anim.offsetY, frame.regionWidth, frame.regionHeight);
        }
        effects.layer.render(sb);
        // Rating and score overlays, once shown
        effects.overlayPool.activeList.iter();
        // Hidden overlays are skipped, so score labels appear only after their VisibleAction runs.
        for (OverlayActor overlay; (overlay = effects.overlayPool.next()) != null; ) {
            if (overlay.visible) overlay.draw(sb, 1.0F);
        }
    }

    private static boolean isTooDeep(BubbleGrid g) {
        // Deepest occupied row is beyond what fits on screen
        int deepest;
        // The search stops at row 0, so an empty grid reports 0 and is not too deep. Example: a
        // deepest occupied row of 13 starts the level scrolling.
        for (deepest = g.hexGrid.rows - 1; deepest > 0 && g.rowCounts[deepest] <= 0; deepest--) {
        }
        return deepest > 12;
    }

    private static int computeRating(int pops, int bounces) {
        float popCount = pops;
        // The bounce bonus is capped at double: 2+ bounces with 8 pops make 16, which is rating 3.
        int total = (int) (popCount + Math.min(bounces * 0.5f, 1.0f) * popCount);
        if (total >= 20) return 4;
        if (total >= 12) return 3;
        if (total >= 6) return 2;
        if (total > 0) return 1;
        return 0;
    }

    @Override
    public final int getLastLevel() {
        // Fixed at 50, independent of how many levels the pack holds.
        return 50;
    }

    @Override
    public final Screen getNextScreen() {
        return null;
    }
}
