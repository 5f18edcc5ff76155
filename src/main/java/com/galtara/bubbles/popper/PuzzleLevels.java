/*
 * Builds puzzle levels from fixed tables. A 1-based level index picks a seed, a step count and a
 * generator id. The shared board factory's generator fills a 10x10 board, and the board is copied
 * into the level transposed.
 */
package com.galtara.bubbles.popper;

import com.galtara.game.board.BoardFactory;

public final class PuzzleLevels {
    private static int[] levelSeeds = {1001, 2002, 3003, 4004};

    private static int[] levelSteps = {760, 370, 310, 340};

    private static int[] generatorIds = {2, 1, 5, 3};

    /**
     * The index is 1-based. An index of 0 or above levelCount() throws
     * ArrayIndexOutOfBoundsException on the first table lookup.
     */
    static public Level loadLevel(int index) {
        Level level = new Level();
        // For example, level 1 gives a target of 760 * 5 = 3800.
        level.target = levelSteps[index - 1] * 5;
        level.grid = new int[10][10];

        // initialize board factory
        int[][] board = new int[10][10];
        int id = generatorIds[index - 1];
        // The factory singleton is created lazily on first use, so later calls reuse its
        // generators.
        if (BoardFactory.instance == null) {
            BoardFactory.instance = new BoardFactory();
        }
        BoardFactory.instance.generators.get(id).fill(levelSeeds[index - 1], board);

        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                // Transposes the board: row i, column j of the generated board becomes grid[j][i].
                level.grid[j][i] = board[i][j];
            }
        }

        return level;
    }

    public static int levelCount() {
        return levelSeeds.length;
    }
}
