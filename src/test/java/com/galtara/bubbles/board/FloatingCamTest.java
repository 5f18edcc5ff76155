/*
 * Robolectric tests of the bonus floating-camera mode: each opens bonus level 1 from the main
 * menu, with the game's own pack or one built by pack, fires straight up, and checks the sprite
 * lines and text drawn in the last frame. pack writes a colour name table, a pack and level count
 * with the level's offset, three numeric settings, then the rows of cells. Rows are 42 px apart,
 * 48 px bubbles, odd rows shifted 24 px.
 */
package com.galtara.bubbles.board;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.LevelPack;
import com.selvanor.main.Device;
import com.selvanor.main.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.badlogic.gdx.files.FileHandle;

/** Bonus (floating-camera) levels: main menu, the bonus level select, level 1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class FloatingCamTest {

    /** Opens bonus level 1 from the main menu; a pack given replaces floating_cam.wad. */
    private static GameActivity open(LevelPack pack) {
        GameActivity a = Device.start();
        Device.wait(a, 3);
        if (pack != null) {
            // Replaced before the bonus button is tapped, so the level opened comes from it.
            Assets.floatingCamWad = pack;
        }
        Device.tap(a, 246, 564);
        Device.wait(a, 1);
        Device.tap(a, 75, 175);
        Device.wait(a, 1);
        return a;
    }

    /** One level of 10 columns: R red, G green, M mine; current and next bubble red. */
    private static LevelPack pack(int shots, String... rows) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(3);
        for (String name : new String[] {"RED", "GREEN", "MINE"}) {
            out.writeUTF(name);
        }
        out.writeInt(1);
        out.writeInt(1);
        // The offset is the bytes written so far plus the four of this int itself, so the level
        // data starts right after it.
        out.writeInt(out.size() + 4);
        // Three doubles follow; going by the Javadoc, the first two load current and next as
        // colour 1, red, and the third is the shot count.
        out.writeByte(3);
        out.writeDouble(1);
        out.writeDouble(1);
        out.writeDouble(shots);
        out.writeByte(rows.length);
        // Row count, then a fixed width of 10 columns.
        out.writeByte(10);
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                // Each cell is a count of 1 and a 1-based colour: 'R' 1, 'G' 2, 'M' 3, while '.'
                // gives indexOf -1 + 1 = 0, an empty cell.
                out.writeByte(1);
                out.writeByte("RGM".indexOf(c) + 1);
            }
        }
        File file = File.createTempFile("bonus", ".wad");
        Files.write(file.toPath(), bytes.toByteArray());
        return new LevelPack(new FileHandle(file));
    }

    /** Drags the aim up the middle and lets go: a shot straight up from the cannon at x 240. */
    private static void fireUp(GameActivity a) {
        Device.drag(a, 300, 600, 240, 300);
    }

    private static String drawn() {
        return String.join("\n", SpriteBatch.drawn);
    }

    @Test
    public void aShotCompletingAGroupPopsItIsRatedAndUsesAShot() {
        GameActivity a = open(null);
        assertTrue(drawn(), drawn().contains("classic/green 216,208 48x48") && drawn().contains("text \"4\""));
        // Tapping the next bubble swaps it with the loaded one, and back.
        Device.tap(a, 310, 770);
        assertTrue(drawn(), drawn().contains("classic/red 216,676 48x48"));
        Device.tap(a, 310, 770);
        assertTrue(drawn(), drawn().contains("classic/green 216,676 48x48"));
        fireUp(a);
        Device.wait(a, 2);
        String after = drawn();
        // The green group the shot completed is gone, and the red shot now sits in row 0 at 192,0.
        assertFalse(after, after.contains("classic/green 216,208 48x48"));
        assertTrue(after, after.contains("classic/red 192,0 48x48"));
        // The shots shown drop from 4 to 3 and the score text reads 200.
        assertTrue(after, after.contains("text \"3\"") && after.contains("text \"200\""));
        assertTrue(after, after.contains("effects/score2"));
    }

    @Test
    public void aMineThatIsHitBlowsUpWithItsNeighbours() throws IOException {
        GameActivity a = open(pack(3, "GGGGGGGGGG", "..GGMGG..."));
        // The mine is column 4 of row 1, odd and shifted: x = 4 × 48 + 24 = 216, y = 42.
        assertTrue(drawn(), drawn().contains("bubbles/mine_bub_idle 216,42 48x48"));
        fireUp(a);
        Device.wait(a, 3);
        String after = drawn();
        // Gone: the mine, the two bubbles above it at 192 and 240 in row 0, and its side
        // neighbours at 168 and 264 in row 1.
        for (String gone : new String[] {"mine_bub", "green 192,0 ", "green 240,0 ", "green 168,42 ", "green 264,42 "}) {
            assertFalse(gone + " in\n" + after, after.contains(gone));
        }
        // Kept: the next ring out, columns 3 and 6 of row 0 at 144 and 288, and columns 2 and 6 of
        // row 1 at 120 and 312.
        for (String kept : new String[] {"green 144,0 ", "green 288,0 ", "green 120,42 ", "green 312,42 "}) {
            assertTrue(kept + " in\n" + after, after.contains(kept));
        }
    }

    @Test
    public void spendingTheLastShotLosesTheLevel() throws IOException {
        // With a single shot that cannot clear the board, firing it brings the count to 0 and the
        // level is lost.
        GameActivity a = open(pack(1, "RG........"));
        assertFalse(drawn(), drawn().contains("level-failed"));
        fireUp(a);
        Device.wait(a, 2);
        assertTrue(drawn(), drawn().contains("misc/level-failed-title") && drawn().contains("text \"0\""));
    }

    @Test
    public void clearingTheBoardWinsTheLevel() throws IOException {
        // Two reds at columns 4 and 5; the red shot fired up joins them into a group of three and
        // empties the board.
        GameActivity a = open(pack(2, "....RR...."));
        fireUp(a);
        Device.wait(a, 3);
        assertTrue(drawn(), drawn().contains("misc/level-completed-title"));
    }
}
