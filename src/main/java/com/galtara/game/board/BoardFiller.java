/*
 * Fills a grid of piece values from a seed.
 */
package com.galtara.game.board;

public interface BoardFiller {
    void fill(int seed, int[][] cells);
}
