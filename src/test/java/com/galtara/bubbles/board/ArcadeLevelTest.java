/*
 * Robolectric tests that start the game on a 480×800 screen, open arcade level 1 with taps on the
 * main menu and level select, then drive it with taps, drags and waits. open keeps the started
 * activity in a field that later Device calls reuse, so each test calls it first. Results are read
 * from the ArcadeLevel controller's state and event bus, and from SpriteBatch.drawn, the sprites
 * drawn in the last frame, parsed by look. The last test writes its own level pack to a temporary
 * file and swaps it in before the menu is used.
 */
package com.galtara.bubbles.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.LevelPack;
import com.galtara.bubbles.action.ShootAction;
import com.galtara.bubbles.screens.GameScreen;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.badlogic.gdx.files.FileHandle;

/** J8: arcade level 1 opened from the main menu and the Arcade level select (levels.wad pack arcadeLevelPack). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class ArcadeLevelTest {
    /**
     * Matches a drawn-sprite line such as "name 192,42 48x48": group 1 is the sprite name, 2 and 3
     * are x and y (y may be negative), and 4 is the size, 48x48 for board and cannon bubbles and
     * 34x34 for the preview.
     */
    private static final Pattern BUBBLE = Pattern.compile("(\\S+) (\\d+),(-?\\d+) (48x48|34x34)");
    private GameActivity activity;

    private ArcadeLevel open() {
        return open(null);
    }

    private ArcadeLevel open(LevelPack pack) {
        activity = Device.start();
        Device.wait(activity, 3);
        // The pack is swapped in before the arcade button is tapped, so the level opened next
        // comes from it.
        if (pack != null) Assets.levelsWad = pack;
        Device.tap(activity, 240, 324); // main/arcade-btn
        Device.wait(activity, 1);
        Device.tap(activity, 75, 175); // level 1
        Device.wait(activity, 0.2f);
        // The cast throws ClassCastException if any other screen or controller is current after
        // the short wait.
        return (ArcadeLevel) ((GameScreen) BubbleGame.instance.getScreen()).getController();
    }

    private static String drawn() {
        return String.join("\n", SpriteBatch.drawn);
    }

    /** The board's lowest bubble {name, x, y}, then the cannon's and the preview's bubble names. */
    private static String[] look() {
        // Slots 0–2 start as no name, x 0 and y -99, so the first board bubble at any y above -99
        // replaces them; slots 3 and 4 stay null when no cannon or preview bubble is drawn.
        String[] seen = {null, "0", "-99", null, null};
        for (String line : SpriteBatch.drawn) {
            Matcher b = BUBBLE.matcher(line);
            if (!b.matches()) continue;
            int y = Integer.parseInt(b.group(3));
            // A 34x34 sprite is the preview and a 48x48 one below y 600 is the cannon's; any other
            // 48x48 replaces slots 0–2 only when its y is greater, so with bubbles at y 0 and 42
            // the one at 42, the lowest on screen, is kept.
            if (b.group(4).equals("34x34")) seen[4] = b.group(1);
            else if (y > 600) seen[3] = b.group(1);
            else if (y > Integer.parseInt(seen[2])) System.arraycopy(new String[] {b.group(1), b.group(2), b.group(3)}, 0, seen, 0, 3);
        }
        return seen;
    }

    @Test
    public void shootingClearsTheBoardWinsAndStoresTheProgress() {
        ArcadeLevel level = open();
        // At most 20 shots; the loop stops as soon as the level leaves PLAYING.
        for (int shot = 0; shot < 20 && level.state == BoardGame.GameState.PLAYING; shot++) {
            String[] seen = look();
            // A swap is done only when the loaded colour differs from the lowest bubble's.
            if (!seen[0].equals(seen[3])) Device.tap(activity, 140, 720); // swap, on the preview
            // The drawn x,y is the sprite's corner; adding 24, half of 48, aims at the bubble's
            // centre.
            Device.drag(activity, 240, 600, Integer.parseInt(seen[1]) + 24, Integer.parseInt(seen[2]) + 24);
            Device.wait(activity, 0.5f);
        }
        assertEquals(BoardGame.GameState.WON, level.state);
        assertTrue(drawn(), drawn().contains("misc/level-completed-title"));
        assertEquals(1, BubbleGame.instance.storage.getLevel(GameMode.ARCADE.getKey()));
    }

    @Test
    public void theScrollingBoardReachingTheWarningLineLoses() {
        ArcadeLevel level = open();
        // look()[2] is the lowest board bubble's y; with no shots it moves down more than 100 px
        // in 5 s, and 15 s more bring it to the warning line.
        int top = Integer.parseInt(look()[2]);
        Device.wait(activity, 5);
        assertTrue(Integer.parseInt(look()[2]) > top + 100);
        Device.wait(activity, 15);
        assertEquals(BoardGame.GameState.LOST, level.state);
        assertTrue(drawn(), drawn().contains("misc/level-failed-title"));
        assertEquals(0, BubbleGame.instance.storage.getLevel(GameMode.ARCADE.getKey()));
    }

    @Test
    public void onlyAReleaseWithinTheAimAngleShootsAndATapOnTheCannonSwaps() {
        ArcadeLevel level = open();
        List<Object> shots = new ArrayList<>();
        // Records each ShootAction posted on the level's bus, so the counts below show which
        // releases fired.
        level.events.addListener(e -> { if (e instanceof ShootAction) shots.add(e); });
        // A release low and far right of the cannon lies outside the aim angle, so nothing is
        // fired.
        Device.drag(activity, 240, 600, 470, 690);
        assertEquals(0, shots.size());
        String[] before = look();
        Device.tap(activity, 240, 690);
        Device.wait(activity, 0.3f);
        String[] after = look();
        // The tap on the cannon swaps the loaded and preview bubbles, so the old pair reappears in
        // the opposite order.
        assertEquals(before[3] + " " + before[4], after[4] + " " + after[3]);
        Device.drag(activity, 240, 600, 300, 300);
        assertEquals(1, shots.size());
        assertEquals(BoardGame.GameState.PLAYING, level.state);
    }

    @Test
    public void backOpensThePausePopupAndHoldsTheBoard() {
        ArcadeLevel level = open();
        Device.back(activity);
        // With the pause popup up, the lowest bubble's y is the same 2 s later: the board does not
        // scroll.
        String before = look()[2];
        Device.wait(activity, 2);
        assertTrue(drawn(), drawn().contains("pause/resume-btn"));
        assertEquals(before, look()[2]);
    }

    /** A level's `width` is its row count and `height` its column count (the row stride of its tiles). */
    @Test
    public void aLevelOfTwoRowsAndThreeColumnsFillsTwoRowsOfThree() throws IOException {
        File wad = File.createTempFile("levels", ".wad");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wad))) {
            out.writeInt(2);
            out.writeUTF("RED");
            out.writeUTF("GREEN");
            out.writeInt(2);
            for (int pack = 0; pack < 2; pack++) {
                out.writeInt(1);
                // 4 for the colour count, 5 for RED and 7 for GREEN with writeUTF's 2-byte length,
                // 4 for the pack count and 8 per pack add up to 36.
                out.writeInt(36); // the level's offset, right after this header
            }
            out.writeByte(4);
            for (double threshold : new double[] {-25, -10, -5, 46}) out.writeDouble(threshold);
            // After the sizes 2 and 3 come count and 1-based colour pairs, the same form
            // FloatingCamTest writes: three of RED, then three of GREEN.
            out.write(new byte[] {2, 3, 3, 1, 3, 2}); // 2 rows of 3: RED, then GREEN
        }
        open(new LevelPack(new FileHandle(wad)));
        Set<String> rows = new HashSet<>();
        int bubbles = 0;
        for (String line : SpriteBatch.drawn) {
            Matcher b = BUBBLE.matcher(line);
            // Only 48x48 sprites above y 600 are board bubbles; the cannon lies lower and the
            // preview is 34x34.
            if (b.matches() && b.group(4).equals("48x48") && Integer.parseInt(b.group(3)) < 600) {
                bubbles++;
                rows.add(b.group(1) + " " + b.group(3));
            }
        }
        assertEquals(6, bubbles);
        // Six bubbles over two distinct name-and-y pairs means two rows, each of a single colour.
        assertEquals(2, rows.size());
    }
}
