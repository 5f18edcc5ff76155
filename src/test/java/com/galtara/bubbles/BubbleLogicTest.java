package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleKind;
import com.galtara.bubbles.gameplay.ShotResolver;
import org.junit.Test;

/** The rules a parked shot rests on in the puzzle, arcade and classic boards: match, drop, hex neighbours. */
public class BubbleLogicTest {
    // As Board builds it: 60-pixel cells, odd rows shifted half a cell right, rows 57 pixels apart.
    private final HexGrid<Bubble> grid = new HexGrid<>(6, 10, 60, 1, 0.952f);
    /**
     * Filled by updateFlight. JUnit makes a new instance per test, so each test starts with both
     * empty.
     */
    private final Array<Bubble> popped = new Array<>(), dropped = new Array<>();

    private void put(BubbleKind kind, int column, int row) {
        grid.set(column, row, BubbleUtils.createBubble(grid, kind, column, row));
    }

    /** Shoots straight up at x = 60 from the bottom, as the controllers do, until the shot parks at (0,1). */
    private void shootRed() {
        ShotResolver shots = new ShotResolver(null);
        // The shot goes straight up from (60, 550) at 1500 units per second, which is 25 units per
        // 1/60 s frame.
        shots.recordShot(BubbleUtils.createShot(BubbleKind.RED, 60, 550, 0, -1500));
        FloodFillGrid<Bubble> fill = new FloodFillGrid<>(grid.width, grid.height);
        // At most 60 frames (one second), so a shot that never parks fails the assert below
        // instead of looping.
        for (int frame = 0; frame < 60 && shots.flyingBubbles.size > 0; frame++)
            shots.updateFlight(popped, dropped, grid, fill, 1500, 0.8f, 1 / 60f);
        assertEquals(0, shots.flyingBubbles.size);
    }

    @Test
    public void aPairOfAColourStays() {
        put(BubbleKind.RED, 1, 0);
        shootRed();
        assertEquals(0, popped.size + dropped.size);
        assertEquals(BubbleKind.RED, grid.get(0, 1).kind);
        assertEquals(BubbleKind.RED, grid.get(1, 0).kind);
    }

    @Test
    public void threeOfAColourPopAndWhatHungFromThemDrops() {
        put(BubbleKind.RED, 1, 0);
        put(BubbleKind.RED, 1, 1);
        put(BubbleKind.YELLOW, 2, 2); // hangs from red (1,1)
        put(BubbleKind.YELLOW, 1, 3); // hangs from that yellow
        put(BubbleKind.BLUE, 4, 0);
        put(BubbleKind.BLUE, 3, 1); // odd row: held by (4,0) above it to the right
        shootRed();
        assertEquals(3, popped.size);
        for (Bubble b : popped) assertEquals(BubbleKind.RED, b.kind);
        assertEquals(2, dropped.size);
        for (Bubble b : dropped) assertEquals(BubbleKind.YELLOW, b.kind);
        // Only the two blue bubbles are left.
        assertEquals(2, BubbleLogic.countBubbles(grid));
        assertEquals(BubbleKind.BLUE, grid.get(4, 0).kind);
        assertEquals(BubbleKind.BLUE, grid.get(3, 1).kind);
        assertNull(grid.get(2, 2));
    }

    private static String neighbours(int column, int row) {
        StringBuilder s = new StringBuilder();
        // The six neighbours come in the order the expected strings list them.
        for (int n = 0; n < 6; n++)
            s.append(HexGrid.neighborColumn(column, row, n)).append(',').append(HexGrid.neighborRow(row, n)).append(' ');
        return s.toString().trim();
    }

    @Test
    public void evenRowsReachLeftAndOddRowsRightInTheRowsAboveAndBelow() {
        // Even row 2 reaches columns 1 and 2 in rows 1 and 3. Odd row 3 reaches columns 2 and 3 in
        // rows 2 and 4.
        assertEquals("1,1 2,1 1,2 3,2 1,3 2,3", neighbours(2, 2));
        assertEquals("2,2 3,2 1,3 3,3 2,4 3,4", neighbours(2, 3));
    }
}
