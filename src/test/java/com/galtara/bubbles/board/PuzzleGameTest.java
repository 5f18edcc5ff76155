package com.galtara.bubbles.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.LevelRepository;
import com.galtara.bubbles.endgame.FrameOverlay;
import com.galtara.bubbles.endgame.LevelEndOverlay;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.GameScreen;
import com.galtara.bubbles.screens.PuzzleMode;
import com.galtara.event.EventListener;
import com.galtara.event.LoseGameEvent;
import com.galtara.event.NoFillAdEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.ProcessingAdEvent;
import com.galtara.event.StartGameEvent;
import com.galtara.event.WinGameEvent;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Puzzle levels (levels.wad pack 0), ceiling down a row every shot. Level 1: a 2-wide column of one colour
 * under a pair of another, the cannon loaded with the column's colour, then the pair's. Level 3: the same
 * with a pair of stones at the foot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PuzzleGameTest {
    GameActivity a;

    /** Main menu, Play, a level as the level select opens it (cells run along the first row). */
    BaseScreen open(int level) {
        a = Device.start();
        Device.wait(a, 3);
        // Storing level - 1 as completed unlocks the requested level in the select.
        LevelRepository.LevelEntry done = new LevelRepository.LevelEntry();
        done.level = level - 1;
        LevelRepository.saveEntry(GameMode.PUZZLE.getKey(), done);
        Device.tap(a, 240, 164);
        Device.wait(a, 1);
        assertTrue(BubbleGame.instance.getScreen() instanceof PuzzleMode);
        // Level cells on the first row sit 110 px apart starting at x 75: level 3 is at 295.
        Device.tap(a, 75 + 110 * (level - 1), 175);
        Device.wait(a, 1);
        return (BaseScreen) ((GameScreen) BubbleGame.instance.getScreen()).getController();
    }

    void shoot(float x, float y) {
        Device.tap(a, x, y);
        Device.wait(a, 1.5f);
    }

    static String drawn(String name) {
        for (String d : SpriteBatch.drawn) if (d.startsWith(name + " ")) return d;
        return null;
    }

    /** The loaded bubble's colour, drawn on the cannon. */
    static String cannon() {
        // The loaded bubble is always drawn with its top-left at 216,666.
        for (String d : SpriteBatch.drawn) if (d.endsWith(" 216,666 48x48")) return d;
        return null;
    }

    @Test
    public void clearingTheBoardWinsStoresProgressAndOpensTheNextLevel() {
        BaseScreen game = open(1);
        assertEquals(1, game.getLevel());
        shoot(240, 300); // the column's colour at its foot: it pops, the pair stays on the ceiling
        assertEquals(BoardGame.GameState.PLAYING, game.state);
        shoot(240, 130); // the pair's colour at the pair
        assertEquals(BoardGame.GameState.WON, game.state);
        assertTrue(drawn("misc/level-completed-title") != null && drawn("misc/next-level-btn") != null);
        assertEquals(1, BubbleGame.instance.storage.getLevel(GameMode.PUZZLE.getKey()));
        // The next-level button of the win popup.
        Device.tap(a, 425, 710);
        Device.wait(a, 1);
        assertEquals(2, game.getLevel());
        // A freshly opened level is READY, not PLAYING, until its first shot.
        assertEquals(BoardGame.GameState.READY, game.state);
        assertEquals(null, drawn("misc/level-completed-title"));
    }

    @Test
    public void theCeilingComesDownEachShotUntilTheLowestRowReachesTheLine() {
        BaseScreen game = open(3);
        String roof = drawn("misc/roof");
        shoot(240, 300); // under the stones, whatever the colour
        assertTrue(roof + " -> " + drawn("misc/roof"), !roof.equals(drawn("misc/roof")));
        // Up to three more shots; the loop stops on the first non-PLAYING state.
        for (int i = 0; i < 3 && game.state == BoardGame.GameState.PLAYING; i++) shoot(240, 300);
        assertEquals(BoardGame.GameState.LOST, game.state);
        assertTrue(drawn("misc/level-failed-title") != null && drawn("misc/replay-level-btn") != null);
        // The loss is counted per level in the preferences.
        assertEquals(1, GamePreferences.getPuzzleLost(3));
        // Still 2, as saved by open(3): a loss doesn't advance the stored progress.
        assertEquals(2, BubbleGame.instance.storage.getLevel(GameMode.PUZZLE.getKey()));
        // Replay resets the ceiling to where the level started.
        Device.tap(a, 55, 710);
        Device.wait(a, 1);
        assertEquals(3, game.getLevel());
        assertEquals(roof, drawn("misc/roof"));
        assertEquals(null, drawn("misc/level-failed-title"));
    }

    @Test
    public void backPausesAndResumeGoesOnThenExitOpensTheLevelSelect() {
        BaseScreen game = open(1);
        String current = cannon();
        Device.tap(a, 240, 690); // the cannon: current and next swap
        Device.wait(a, 0.5f);
        String swapped = cannon();
        assertTrue(!current.equals(swapped));
        Device.back(a);
        Device.wait(a, 1);
        assertTrue(drawn("pause/resume-btn") != null && game.paused);
        // The pause popup's resume button.
        Device.tap(a, 240, 270);
        Device.wait(a, 1);
        assertTrue(drawn("pause/resume-btn") == null && !game.paused);
        // A second tap swaps back, so the cannon should show the original colour again.
        Device.tap(a, 240, 690);
        Device.wait(a, 0.5f);
        assertEquals(current, cannon());
        Device.back(a);
        Device.wait(a, 1);
        // The pause popup's exit button.
        Device.tap(a, 240, 470);
        Device.wait(a, 3);
        assertTrue(BubbleGame.instance.getScreen() instanceof PuzzleMode);
    }

    /** A level-end overlay on the opened level, started; returns the group its results go in. */
    static Group started(LevelEndOverlay overlay) {
        // A StartGameEvent comes first so the overlay is in a running state. The results group is
        // expected as its third child.
        overlay.onEvent(PooledEvent.obtain(StartGameEvent.class));
        return (Group) overlay.children.get(2);
    }

    /** A win that no ad outcome followed stays behind: the next level's loss and no-fill show only the loss. */
    @Test
    public void aWinLeftWaitingForItsAdIsForgottenWhenTheNextLevelStarts() {
        LevelEndOverlay overlay = new LevelEndOverlay(open(1));
        Group results = started(overlay);
        EventListener[] overlays = {overlay, new FrameOverlay()};
        // Both overlays get the same sequence: win, the next start, then a loss.
        for (Class<? extends PooledEvent> type : List.of(WinGameEvent.class, StartGameEvent.class, LoseGameEvent.class)) {
            for (EventListener o : overlays) o.onEvent(PooledEvent.obtain(type));
        }
        // Captured before the no-fill, so the frame must not change once the ad outcome arrives.
        String lost = "" + ((Group) overlays[1]).children;
        for (EventListener o : overlays) o.onEvent(PooledEvent.obtain(NoFillAdEvent.class));
        Device.wait(a, 0.1f);
        assertEquals(1, results.children.size()); // misc/level-failed-title
        assertEquals(lost, "" + ((Group) overlays[1]).children); // the frame without the you-win image
    }

    /** The loading layer put up while an ad loads comes down when the ad has no fill, and the replay button works. */
    @Test
    public void theAdLoadingLayerGoesWhenTheAdHasNoFill() {
        LevelEndOverlay overlay = new LevelEndOverlay(open(1));
        started(overlay);
        overlay.onEvent(PooledEvent.obtain(LoseGameEvent.class));
        overlay.onEvent(PooledEvent.obtain(ProcessingAdEvent.class));
        Device.wait(a, 0.1f);
        // ProcessingAdEvent adds a fourth child, the loading layer.
        assertEquals(4, overlay.children.size());
        overlay.onEvent(PooledEvent.obtain(NoFillAdEvent.class));
        Device.wait(a, 0.1f);
        assertEquals(3, overlay.children.size());
        assertEquals(1, overlay.children.get(1).listeners.size); // misc/replay-level-btn
    }

    /** After an ad timeout the win shows 300 ms later, added by the render loop, not by the timer's thread. */
    @Test
    public void aWinAfterAnAdTimeoutIsShownOnTheRenderLoop() throws Exception {
        LevelEndOverlay overlay = new LevelEndOverlay(open(1));
        Group results = started(overlay);
        // adTimedOut is a private static, set by reflection. The finally resets it so later tests
        // don't inherit it.
        Field timedOut = GameEventListener.class.getDeclaredField("adTimedOut");
        timedOut.setAccessible(true);
        timedOut.set(null, true);
        try {
            overlay.onEvent(PooledEvent.obtain(WinGameEvent.class));
            // Sleeping well past 300 ms with no frame proves the timer thread adds nothing itself.
            Thread.sleep(1000);
            assertEquals(0, results.children.size()); // no frame has run since the win
            Device.wait(a, 0.1f);
            assertEquals(3, results.children.size()); // title, trophy and moves
        } finally {
            timedOut.set(null, false);
        }
    }
}
