package com.galtara.bubblegame;

/**
 * Gives the item at grid position col, row.
 */
public interface CellSource<T> {
    /**
     * Takes the column first, then the row, as x and y.
     */
    T get(int col, int row);
}
