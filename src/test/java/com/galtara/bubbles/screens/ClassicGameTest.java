/*
 * Robolectric tests of the classic mode: a round starts from the main menu, shots score and the
 * rows come down, a cleared or overfilled grid ends the round, new-game options carry into the
 * next round and the preferences, a restart keeps the roof in place, the overlay's ad loading
 * layer comes and goes, and the older ClassicGame board pops in shuffled order on a loss.
 * ClassicRound.savedState and some GameConfig fields are static, so tests reset them before use or
 * restore them in finally. Most tests read the ClassicRound from the current GameScreen and set or
 * read its grid directly, besides tapping the screen.
 */
package com.galtara.bubbles.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleLogic;
import com.galtara.bubbles.BubbleUtils;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.board.ClassicGame;
import com.galtara.bubbles.board.ClassicLevels;
import com.galtara.bubbles.board.ClassicRound;
import com.galtara.bubbles.endgame.ClassicOverlay;
import com.galtara.event.NoFillAdEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.ProcessingAdEvent;
import com.galtara.event.SkippedAdEvent;
import com.galtara.event.UpdateScoreEvent;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ClassicGameTest {

    /**
     * Last score sent on the screen's message bus; only the first test's listener sets it.
     */
    private int score;

    private GameActivity startClassic() {
        ClassicRound.savedState = null; // static: kept from an earlier test in this sandbox
        GameActivity a = Device.start();
        Device.wait(a, 3);
        ConsentForm.choose(ConsentStatus.PERSONALIZED, false);
        Device.wait(a, 1);
        Device.tap(a, 240, 244); // main/classic-btn
        Device.wait(a, 1);
        return a;
    }

    private static ClassicRound round() {
        return (ClassicRound) ((GameScreen) BubbleGame.instance.getScreen()).getController();
    }

    /** Aims at the lowest bubble of the loaded colour, or straight up if there is none. */
    private static void shoot(GameActivity a, ClassicRound r) {
        float x = 240, y = 400;
        // Scans every cell row by row and the last match wins, so of the loaded colour it keeps
        // the bubble with the highest row index, the lowest on screen.
        for (int row = 0; row < r.grid.height; row++) {
            for (int col = 0; col < r.grid.width; col++) {
                Bubble b = r.grid.get(col, row);
                if (b != null && b.color == r.currentColor) {
                    x = b.position.x;
                    y = b.position.y + 10;
                }
            }
        }
        // A single tap fires; the 1 s wait gives the shot time to land.
        Device.tap(a, x, y);
        Device.wait(a, 1);
    }

    @Test
    public void classicFromTheMainMenuScoresPopsAndDropsRows() {
        GameActivity a = startClassic();
        ((GameScreen) BubbleGame.instance.getScreen()).messageBus.addListener(e -> {
            if (e instanceof UpdateScoreEvent) score = ((UpdateScoreEvent) e).score;
        });
        ClassicRound r = round();
        assertEquals(ClassicRound.GameState.READY, r.state);
        Bubble[] top = new Bubble[r.grid.width];
        // Keeps the row-0 bubbles; once any of them has a grid row above 0, the rows have come
        // down.
        for (int col = 0; col < top.length; col++) top[col] = r.grid.get(col, 0);
        boolean descended = false;
        // Up to 30 shots, ending early once a score was sent and a descent seen.
        for (int shot = 0; shot < 30 && (score == 0 || !descended); shot++) {
            shoot(a, r);
            for (Bubble b : top) descended |= b.gridPosition.row > 0;
        }
        assertTrue("score " + score, score > 0);
        assertTrue("rows descended", descended);
    }

    @Test
    public void aClearedBoardWinsAndARowPastTheLineLoses() {
        GameActivity a = startClassic();
        ClassicRound r = round();
        // Empties the grid and puts two bubbles of the loaded colour at columns 4 and 5 of row 0;
        // the shot at x 240 makes a group of three and clears the board.
        r.grid.clear();
        for (int col = 4; col < 6; col++) {
            r.grid.set(col, 0, BubbleUtils.createBubble(r.grid, BubbleUtils.kindOf(r.currentColor), col, 0));
        }
        Device.tap(a, 240, 100);
        Device.wait(a, 1);
        assertEquals(ClassicRound.GameState.WON, r.state);

        Device.back(a);
        Device.wait(a, 1);
        Device.tap(a, 240, 370); // pause/restart-btn
        Device.wait(a, 1);
        assertEquals(ClassicRound.GameState.READY, r.state);
        // Fills the restarted round's grid with red and blue so that the next shot ends it with a
        // loss.
        BubbleLogic.fillRandomColors(r.grid, 17, new BubbleColor[] {BubbleColor.RED, BubbleColor.BLUE});
        Device.tap(a, 240, 600);
        Device.wait(a, 1);
        assertEquals(ClassicRound.GameState.LOST, r.state);
    }

    @Test
    public void optionsChosenOnTheNewGameScreenStartTheNextGame() {
        GameActivity a = startClassic();
        Device.tap(a, 430, 755); // misc/new-game-btn
        assertTrue(BubbleGame.instance.getScreen() instanceof ClassicNewGameScreen);
        Device.tap(a, 100, 170); // small
        Device.tap(a, 295, 335); // hard
        Device.tap(a, 320, 500); // crosshair
        Device.tap(a, 240, 630); // play
        Device.wait(a, 1);
        ClassicRound r = round();
        // The small bubble size gives a 12-column grid.
        assertEquals(12, r.grid.width);
        // Reference equality: the round holds the very level object ClassicLevels returns for
        // these options.
        assertTrue(r.level == ClassicLevels.getLevel(ClassicLevels.Difficulty.HARD,
                ClassicLevels.BubbleSize.SMALL, ClassicLevels.ClassicMode.CLASSIC));
        assertTrue(String.join("\n", SpriteBatch.drawn).contains("misc/crosshair"));
        // The options are also stored in the preferences, so later games start with them.
        assertEquals(ClassicLevels.BubbleSize.SMALL, GamePreferences.getBubbleSize());
        assertEquals(ClassicLevels.Difficulty.HARD, GamePreferences.getDifficulty());
        assertTrue(GamePreferences.isClassicCrosshairOn());
    }

    @Test
    public void backOnTheOptionsScreenResumesTheGameAndBackInGameLeadsToTheMenu() {
        GameActivity a = startClassic();
        shoot(a, round());
        ClassicRound before = round();
        // The new-game button; back from the options screen builds a new round that must carry the
        // old one's shots, next colour and grid colours.
        Device.tap(a, 430, 755);
        Device.back(a);
        Device.wait(a, 1);
        ClassicRound after = round();
        assertTrue(after != before);
        assertEquals(before.shotsLeft, after.shotsLeft);
        assertEquals(before.nextColor, after.nextColor);
        for (int row = 0; row < before.grid.height; row++) {
            for (int col = 0; col < before.grid.width; col++) {
                Bubble b = before.grid.get(col, row), c = after.grid.get(col, row);
                // Colours are compared, null for empty cells, since the Bubble objects differ
                // between the two rounds.
                assertEquals(b == null ? null : b.color, c == null ? null : c.color);
            }
        }
        Device.back(a); // pause popup
        Device.wait(a, 1);
        Device.tap(a, 240, 470); // pause/exit-btn
        Device.wait(a, 3);
        assertTrue(BubbleGame.instance.getScreen() instanceof MainMenuScreen);
    }

    private static String roof() {
        StringBuilder roof = new StringBuilder();
        // Joins every roof sprite line, with position and size, so any change in place or width
        // shows up.
        for (String d : SpriteBatch.drawn) if (d.startsWith("misc/roof ")) roof.append(d).append('\n');
        return roof.toString();
    }

    /** With the roof shown, a restarted game draws it where and as wide as the first game did. */
    @Test
    public void theRoofKeepsItsPlaceAndWidthWhenTheGameRestarts() {
        // showRoof is static; the finally sets it back so other tests run without the roof.
        GameConfig.showRoof = true;
        try {
            GameActivity a = startClassic();
            String roof = roof();
            assertTrue(roof, roof.contains("misc/roof "));
            Device.back(a);
            Device.wait(a, 1);
            Device.tap(a, 240, 370); // pause/restart-btn
            Device.wait(a, 1);
            assertEquals(roof, roof());
        } finally {
            GameConfig.showRoof = false;
        }
    }

    /** The loading layer that an ad request puts over the game goes once the ad is skipped or has no fill. */
    @Test
    public void theAdLoadingLayerGoesWhenTheAdIsSkippedOrHasNoFill() {
        startClassic();
        ClassicOverlay menu = new ClassicOverlay(round());
        // Child count before any ad event; ProcessingAdEvent adds exactly one, the loading layer,
        // and NoFill or Skipped removes it.
        int actors = menu.children.size();
        menu.onEvent(PooledEvent.obtain(ProcessingAdEvent.class));
        assertEquals(actors + 1, menu.children.size());
        menu.onEvent(PooledEvent.obtain(NoFillAdEvent.class));
        assertEquals(actors, menu.children.size());
        menu.onEvent(PooledEvent.obtain(ProcessingAdEvent.class));
        menu.onEvent(PooledEvent.obtain(SkippedAdEvent.class));
        assertEquals(actors, menu.children.size());
    }

    @Test
    public void largeBubblesFillSixRowsAtEveryDifficulty() {
        startClassic();
        for (ClassicLevels.Difficulty d : ClassicLevels.Difficulty.values()) {
            // Each round is built after its difficulty is written and flushed, so each difficulty
            // gets its own round.
            GamePreferences.getPrefs().putInteger("DIFFICULTY", d.ordinal());
            GamePreferences.getPrefs().flush();
            ClassicRound r = new ClassicRound(new PooledEventDispatcher<PooledEvent>(this), null, true);
            int rows = 0;
            // Counts rows holding at least one bubble; the break moves on after the row's first.
            for (int row = 0; row < r.grid.height; row++) {
                for (int col = 0; col < r.grid.width; col++) {
                    if (r.grid.get(col, row) != null) {
                        rows++;
                        break;
                    }
                }
            }
            assertEquals(d.label, 6, rows);
        }
    }

    /** The older classic board: it starts a round, and a loss pops its bubbles in a shuffled order. */
    @Test
    public void theClassicBoardStartsARoundAndALossPopsItsBubblesShuffled() {
        GameActivity a = startClassic();
        PooledEventDispatcher<PooledEvent> bus = new PooledEventDispatcher<PooledEvent>(this);
        bus.flush();
        List<Float> pops = new ArrayList<>();
        boolean[] lost = {false};
        // lost turns on at the LevelFailAction, so only pops posted after the loss are recorded.
        bus.addListener(e -> {
            if (e instanceof LevelFailAction) lost[0] = true;
            if (lost[0] && e instanceof IndividualDieAction) pops.add(((IndividualDieAction) e).posY);
        });
        ClassicGame g = new ClassicGame(bus) {};
        g.restart();
        // An update between press and release lets the board see each as a separate step of one
        // shot at 240,300.
        g.update(1 / 60f);
        Device.touch(a, MotionEvent.ACTION_DOWN, 240, 300);
        g.update(1 / 60f);
        Device.touch(a, MotionEvent.ACTION_UP, 240, 300);
        g.update(1 / 60f);
        float base = GameConfig.shooterBaseY;
        GameConfig.shooterBaseY = 0; // the rows are past the line when the shot lands
        try {
            // 1200 steps of 1/60 s are 20 s of game time for the loss and all its pops; the
            // finally restores shooterBaseY for later tests.
            for (int i = 0; i < 1200; i++) g.update(1 / 60f);
        } finally {
            GameConfig.shooterBaseY = base;
        }
        assertTrue(lost[0]);
        assertTrue("pops " + pops.size(), pops.size() > 20);
        boolean upward = false; // rows pop bottom first unless shuffled
        // In bottom-first order no posY would exceed the one before it by more than 20; one such
        // jump shows the order was shuffled.
        for (int i = 1; i < pops.size(); i++) upward |= pops.get(i) > pops.get(i - 1) + 20;
        assertTrue(pops.toString(), upward);
    }
}
