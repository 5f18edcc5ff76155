/*
 * Stores a column-major grid in an offset hex layout where odd rows sit half a cell to the right
 * and rows are spaced sqrt(3)/2 of a cell apart. It converts pixel points to cells and gives each
 * cell's six neighbours; reads outside the grid return null.
 */
package com.galtara.bubblegame;

import com.galtara.widget.MathUtil;

public final class HexGrid<T> implements CellSource<T> {
    public static final float ROW_HEIGHT_RATIO = (((float) Math.sqrt(3.0d)) * 0.5f);
    /**
     * Direction order: 0 and 1 are the row above, 2 and 3 left and right, 4 and 5 the row below;
     * odd rows use offsets one column further right.
     */
    private static final int[] EVEN_ROW_DX = {-1, 0, -1, 1, -1, 0};
    private static final int[] EVEN_ROW_DY = {-1, -1, 0, 0, 1, 1};
    private static final int[] ODD_ROW_DX = {0, 1, -1, 1, 0, 1};
    private static final int[] ODD_ROW_DY = {-1, -1, 0, 0, 1, 1};
    public float cellSize;
    T[][] cells;
    public int cols;
    public boolean oddRowsShifted;
    public int rows;
    public CellView view;

    /** Odd rows are shifted right by half a cell. */
    public final float rowOffset(float row) {
        return (0.5f * this.cellSize) * MathUtil.modTwo((int) row);
    }

    public final int rowAt(float y) {
        return (int) Math.floor(y / (this.cellSize * ROW_HEIGHT_RATIO));
    }

    public final int colAt(float x, float y) {
        // The row comes first, then that row's shift: with cellSize 40, (90, 100) is row 2, column
        // 2, while a point at x 90 in row 3 gives floor(70 / 40) = 1.
        return (int) Math.floor((x - rowOffset(rowAt(y))) / this.cellSize);
    }

    /**
     * May return coordinates outside the grid; only neighbor and get guard against them.
     */
    public static int neighborX(int col, int row, int dir) {
        return col + (MathUtil.modTwo(row) == 0 ? EVEN_ROW_DX[dir] : ODD_ROW_DX[dir]);
    }

    public static int neighborY(int row, int dir) {
        return row + (MathUtil.modTwo(row) == 0 ? EVEN_ROW_DY[dir] : ODD_ROW_DY[dir]);
    }

    public final T neighbor(int col, int row, int dir) {
        if (MathUtil.modTwo(row) == 0) {
            return get(EVEN_ROW_DX[dir] + col, EVEN_ROW_DY[dir] + row);
        }
        return get(ODD_ROW_DX[dir] + col, ODD_ROW_DY[dir] + row);
    }

    @SuppressWarnings("unchecked")
    public HexGrid(int cols, int rows, float cellSize) {
        this.oddRowsShifted = true;
        this.cols = cols;
        this.rows = rows;
        this.cells = (T[][]) new Object[this.cols][this.rows];
        this.cellSize = cellSize;
        this.view = new CellView();
    }

    public HexGrid() {
    }

    @Override
    public final T get(int col, int row) {
        if (col < 0 || row < 0 || col > this.cols - 1 || row > this.rows - 1) {
            return null;
        }
        return this.cells[col][row];
    }


    public final class CellView implements CellSource<T> {

        @Override
        public final T get(int col, int row) {
            return HexGrid.this.get(col, row);
        }
    }
}
