/*
 * Robolectric tests of the popper mode: level 1 opens from the main menu with a full 10×10 board,
 * a tap pops a same-coloured group and the column falls, undo brings the board back, and the
 * no-moves, target and win panels appear. The PopperScreen is read from the current screen's
 * private player field by reflection, and its board through a new Snapshot, indexed by column then
 * row. Results are checked on that board and on the sprite lines of the last frame.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.screens.PopperMode;
import com.galtara.bubbles.widgets.AnimatedCounter;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J11: from the main menu to popper level 1; cells are 44 px, column 0 at x 20, row 0 at the board's bottom (y 600). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PopperJobTest {

    /**
     * Sprite names by colorIndex, used to find where a given bubble is drawn.
     */
    static final String[] COLOURS = {"new_red", "new_green", "new_blue", "new_cyan", "new_magenta", "new_yellow"};

    GameActivity a;
    PopperScreen player;

    void openLevel1() throws Exception {
        a = Device.start();
        Device.wait(a, 3);
        Device.tap(a, 240, 470);
        Device.wait(a, 1);
        Device.tap(a, 75, 175);
        Device.wait(a, 1);
        // player is a private field of the popper screen; reflection reads it so tests can inspect
        // the board, level, target and combo queue.
        Field f = BubbleGame.instance.getScreen().getClass().getDeclaredField("player");
        f.setAccessible(true);
        player = (PopperScreen) f.get(BubbleGame.instance.getScreen());
    }

    Bubble[][] board() {
        // A fresh snapshot on each call, so boards taken before and after a tap can be compared
        // cell by cell.
        return new PopperScreen.Snapshot(player).board;
    }

    void tapCell(int column, int row) {
        // Taps the cell's centre: column 0 starts at x 20, so 20 + 22 = 42; row 0 ends at y 600,
        // so 600 − 22 = 578; each further cell adds 44 px.
        Device.tap(a, 42 + 44 * column, 578 - 44 * row);
    }

    /** A cell with a same-coloured right or upper neighbour, or null. */
    static int[] pair(Bubble[][] b) {
        // Scans column by column from the bottom and returns the first match as {column, row}; row
        // 0 is the bottom, so b[j][i + 1] is the cell above.
        for (int j = 0; j < 10; j++) {
            for (int i = 0; i < 10; i++) {
                if (b[j][i] != null && (j < 9 && b[j + 1][i] != null && b[j + 1][i].colorIndex == b[j][i].colorIndex
                        || i < 9 && b[j][i + 1] != null && b[j][i + 1].colorIndex == b[j][i].colorIndex)) {
                    return new int[] {j, i};
                }
            }
        }
        return null;
    }

    static int count(Bubble[][] b) {
        int n = 0;
        for (Bubble[] column : b) {
            for (Bubble bubble : column) {
                n += bubble != null ? 1 : 0;
            }
        }
        return n;
    }

    static String drawn() {
        return String.join("\n", SpriteBatch.drawn);
    }

    static int drawnBubbles() {
        // Board bubble sprites are the drawn names that start with new_.
        return (int) SpriteBatch.drawn.stream().filter(s -> s.startsWith("new_")).count();
    }

    @Test
    public void aTapPopsTheGroupForItsScoreAndTheColumnFalls() throws Exception {
        openLevel1();
        assertEquals("LEVEL 1", 1, player.getLevel());
        Bubble[][] before = board();
        assertEquals(100, drawnBubbles());
        tapCell(0, 0);
        Device.wait(a, 2);
        Bubble[][] after = board();
        int popped = 100 - count(after);
        // The group popped at the bottom-left holds at least two bubbles.
        assertTrue(popped >= 2);
        assertEquals(100 - popped, drawnBubbles());
        // The score is 5 × popped²: three bubbles give 45.
        assertTrue(drawn(), drawn().contains("text \"" + popped * popped * 5 + "\""));
        // the bubble now at the bottom of column 0 came down from higher up, and is drawn there
        assertTrue(after[0][0] != before[0][0] && java.util.Arrays.asList(before[0]).contains(after[0][0]));
        assertTrue(drawn(), drawn().contains(COLOURS[after[0][0].colorIndex] + " 20,557 "));
    }

    @Test
    public void undoPutsTheGroupAndTheScoreBack() throws Exception {
        openLevel1();
        Bubble[][] before = board();
        tapCell(0, 0);
        Device.wait(a, 1);
        // The undo button; the 3 s wait lets the restored bubbles settle before the comparison.
        Device.tap(a, 415, 75);
        Device.wait(a, 3);
        Bubble[][] after = board();
        for (int j = 0; j < 10; j++) {
            for (int i = 0; i < 10; i++) {
                // assertSame: undo brings back the very Bubble objects, not equal copies.
                assertSame(before[j][i], after[j][i]);
            }
        }
        assertEquals(100, drawnBubbles());
        assertTrue(drawn(), drawn().contains("text \"SCORE: \"") && drawn().contains("text \"0\""));
    }

    @Test
    public void playingToNoPairLeftShowsTheEndPanelAndBackQuitsToTheLevelSelect() throws Exception {
        openLevel1();
        // Taps pairs until pair finds none, taking a new snapshot before each tap.
        for (int[] p; (p = pair(board())) != null; ) {
            tapCell(p[0], p[1]);
        }
        Device.wait(a, 1);
        assertTrue(drawn(), drawn().contains("misc/NO_MOVES") && drawn().contains("misc/replay-level-btn2"));
        // Back from the end panel leaves for the popper level select.
        Device.back(a);
        Device.wait(a, 1);
        assertTrue(BubbleGame.instance.getScreen() instanceof PopperMode);
    }

    @Test
    public void passingTheTargetShowsItsPanelAndAWinOffersTheNextLevel() throws Exception {
        openLevel1();
        // Lowers the level's target to 30 so it is passed early in play.
        player.targetScore = 30;
        tapCell(0, 0);
        Device.wait(a, 1);
        assertTrue(drawn(), drawn().contains("misc/TARGET_REACHED"));
        for (int[] p; (p = pair(board())) != null; ) {
            tapCell(p[0], p[1]);
        }
        Device.wait(a, 1);
        assertTrue(drawn(), drawn().contains("misc/level-completed-title") && drawn().contains("misc/trophy"));
        String next = SpriteBatch.drawn.stream().filter(s -> s.startsWith("misc/next-level-btn2 ")).findFirst().orElse(null);
        assertNotNull(drawn(), next);
        // The next-level button; level 2 then opens with a full board of 100.
        Device.tap(a, 415, 700);
        Device.wait(a, 1);
        assertEquals(2, player.getLevel());
        assertEquals(100, count(board()));
    }

    /** A counter made showing a level's moves left (as the level end's is) counts on from that value. */
    @Test
    public void aCounterMadeWithAStartValueCountsOnFromIt() throws Exception {
        openLevel1();
        Label.LabelStyle style = new Label.LabelStyle(Assets.messageFont,
                Color.BLACK);
        AnimatedCounter moves = new AnimatedCounter(12, style);
        // setValue shows the new value at once, before any act step.
        moves.setValue(0);
        assertEquals("0", moves.text.toString());
        AnimatedCounter score = new AnimatedCounter(40, style);
        score.target = 50;
        // One 16 ms step moves the text from 40 to 41, so counting goes on from the constructor's
        // value, not from 0.
        score.act(0.016f);
        assertEquals("41", score.text.toString());
    }

    /** An undo while the tapped group still waits to pop puts every bubble back, on the board and on screen. */
    @Test
    public void undoWhileThePoppedGroupIsStillQueuedPutsItAllBack() throws Exception {
        openLevel1();
        int[] p = pair(board());
        // Only the press is sent, so the group waits in comboTracker, not yet popped, when undo
        // runs.
        Device.touch(a, android.view.MotionEvent.ACTION_DOWN, 42 + 44 * p[0], 578 - 44 * p[1]);
        assertTrue(player.comboTracker.bubbles.size > 0);
        player.restoreSnapshot(); // the undo button's action
        // The release after the undo must not pop the group that was queued.
        Device.touch(a, android.view.MotionEvent.ACTION_UP, 42 + 44 * p[0], 578 - 44 * p[1]);
        Device.wait(a, 3);
        assertEquals(100, count(board()));
        assertEquals(100, drawnBubbles());
    }
}
