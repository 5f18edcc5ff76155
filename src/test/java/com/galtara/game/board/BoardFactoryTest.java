/*
 * Checks the eight board generators of BoardFactory on a 10 by 10 grid. Each must give the same
 * board for one seed and a different board for another, and use at least two but no more than its
 * own number of distinct values, all from 1 to 6. XorShiftRandom is checked for nextInt staying in
 * range and for a zero seed.
 */
package com.galtara.game.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class BoardFactoryTest {

    /**
     * A new factory is built for each fill, so state left by an earlier fill cannot reach the next
     * one.
     */
    private static int[][] fill(int generator, int seed) {
        int[][] board = new int[10][10];
        new BoardFactory().generators.get(generator).fill(seed, board);
        return board;
    }

    private static Set<Integer> values(int[][] board) {
        Set<Integer> seen = new HashSet<>();
        for (int[] row : board) {
            for (int v : row) {
                seen.add(v);
            }
        }
        return seen;
    }

    @Test
    public void aSeedAlwaysGivesTheSameBoardAndAnotherSeedAnother() {
        for (int g = 0; g < 8; g++) {
            assertArrayEquals(fill(g, 1234), fill(g, 1234));
            assertFalse(java.util.Arrays.deepEquals(fill(g, 1234), fill(g, 99)));
        }
    }

    @Test
    public void weightedGeneratorsUseOnlyTheirNumberOfPieces() {
        // Upper bound on distinct values for generators 0 to 7, in order; for example generator 2
        // may use at most 3 values.
        int[] pieces = {6, 4, 3, 4, 4, 4, 4, 5};
        for (int g = 0; g < 8; g++) {
            Set<Integer> seen = values(fill(g, 77));
            assertTrue("generator " + g + " " + seen, seen.size() <= pieces[g] && seen.size() > 1);
            for (int v : seen) {
                assertTrue(v >= 1 && v <= 6);
            }
        }
    }

    @Test
    public void xorShiftStaysInRangeForNegativeOutput() {
        XorShiftRandom rnd = new XorShiftRandom(42);
        for (int i = 0; i < 1000; i++) {
            int v = rnd.nextInt(6);
            assertTrue(v >= 0 && v < 6);
        }
        // A zero state stays zero under xor and shift, so a zero seed is expected to give 0.
        assertEquals(0, new XorShiftRandom(0).next());
    }
}
