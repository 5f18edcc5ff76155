/*
 * Wraps a HexGrid of bubbles with counters that set keeps current: total bubbles, bubbles per row
 * and bubbles carrying each colour. It converts between cell indices and pixel centres, pulls
 * bubbles toward their cell centre, and queues bubbles leaving the grid in pending for later
 * handling. Writes go through set so that the counters match the cells.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.utils.Array;
import com.galtara.widget.MathUtil;

public final class BubbleGrid {
    private float damping = 0.6f;
    public boolean enabled;
    public HexGrid<Bubble> hexGrid;
    private boolean initialized;
    private float pullStrength = 3.0f;
    /**
     * Bubbles queued by detach, each with the cell it left; the array is unordered, so removals
     * may reorder entries.
     */
    public Array<PendingBubble> pending;
    /**
     * Indexed by BubbleColor ordinal; a bubble with several colour bits counts once in each.
     */
    private int[] colorCounts;
    public int count;
    public int[] rowCounts;

    public static final class PendingBubble {
        public final int col;
        public final int row;
        public final Bubble bubble;

        public PendingBubble(Bubble bubble, int col, int row) {
            this.col = col;
            this.row = row;
            this.bubble = bubble;
        }
    }

    public BubbleGrid(int width, int height, float cellSize) {
        this.hexGrid = new HexGrid<>(width, height, cellSize);
        this.colorCounts = new int[BubbleColor.count()];
        this.rowCounts = new int[height];
        this.count = 0;
        this.initialized = true;
        this.enabled = true;
        this.pending = new Array<>(false, 6);
    }

    public final void detach(Bubble bubble, int col, int row) {
        this.pending.add(new PendingBubble(bubble, col, row));
    }

    public final int rowLength(int row) {
        // When odd rows are shifted they hold one fewer cell, since the half-cell offset would
        // push the last one past width(); with 8 columns, row 0 has 8 and row 1 has 7.
        return (this.hexGrid.oddRowsShifted && MathUtil.modTwo(row) == 1) ? this.hexGrid.cols - 1 : this.hexGrid.cols;
    }

    public final float width() {
        // Shifted odd rows give exactly cols cells of width; otherwise half a cell is added, so 8
        // columns of 40 give 320 or 340.
        return this.hexGrid.oddRowsShifted ? this.hexGrid.cols * this.hexGrid.cellSize : ((this.hexGrid.cols + 0.5F) * this.hexGrid.cellSize);
    }

    public final float height() {
        // Each row sits 0.866 of a cell below the last, so 10 rows of 40 give about 346.
        return (this.hexGrid.rows * HexGrid.ROW_HEIGHT_RATIO) * this.hexGrid.cellSize;
    }

    public final int countColor(BubbleColor color) {
        return this.colorCounts[color.ordinal()];
    }

    public final Bubble neighbor(int col, int row, int dir) {
        return this.hexGrid.neighbor(col, row, dir);
    }

    public final void updateBubble(Bubble bubble, int col, int row) {
        // A spring toward the cell centre followed by damping: a resting bubble 10 right of its
        // centre gets velX 3 × -10 = -30, then -18 after the 0.6 damping.
        bubble.velX += this.pullStrength * (cellX(col, row) - bubble.x);
        bubble.velY += this.pullStrength * (cellY(row) - bubble.y);
        bubble.velX *= this.damping;
        bubble.velY *= this.damping;
    }

    public final Bubble get(int col, int row) {
        return this.hexGrid.get(col, row);
    }

    /** Places or clears a cell and keeps the bubble, row and colour counters in step. */
    public final void set(int col, int row, Bubble newBubble) {
        // Cells outside the grid are ignored without error, and no counter changes.
        if (col >= 0 && row >= 0 && col <= this.hexGrid.cols - 1 && row <= this.hexGrid.rows - 1) {
            Bubble bubble = this.hexGrid.get(col, row);
            if (newBubble == null) {
                if (bubble != null) {
                    this.count--;
                    this.rowCounts[row]--;
                    bubble.onGrid = false;
                    removeColors(bubble.getColors());
                }
            } else if (bubble == null) {
                this.count++;
                this.rowCounts[row]++;
                addColors(newBubble.getColors());
                newBubble.onGrid = true;
            } else {
                // On replacement the total and row counts stay the same; only the colour tallies
                // swap.
                bubble.onGrid = false;
                removeColors(bubble.getColors());
                addColors(newBubble.getColors());
                newBubble.onGrid = true;
            }
            // Raw on purpose: the cells are an Object[][], which a typed access would cast to Bubble[][].
            HexGrid grid = this.hexGrid;
            if (col >= 0 && row >= 0 && col <= grid.cols - 1 && row <= grid.rows - 1) {
                grid.cells[col][row] = newBubble;
            }
        }
    }

    public final int clampCol(int col) {
        // Clamps into 0 to cols - 1, so -2 becomes 0.
        return col < 0 ? 0 : col > this.hexGrid.cols - 1 ? this.hexGrid.cols - 1 : col;
    }

    public final int clampRow(int row) {
        return row < 0 ? 0 : row > this.hexGrid.rows - 1 ? this.hexGrid.rows - 1 : row;
    }

    public final int rowAt(float y) {
        return this.hexGrid.rowAt(y);
    }

    public final int colAt(float x, float y) {
        return this.hexGrid.colAt(x, y);
    }

    public final float cellY(float row) {
        // Row centre is row × 0.866 × cellSize plus half a cell; with cellSize 40, row 2 sits at
        // 69.28 + 20 = 89.28.
        return ((row * this.hexGrid.cellSize) * HexGrid.ROW_HEIGHT_RATIO) + (this.hexGrid.cellSize / 2.0f);
    }

    public final float cellX(float col, float row) {
        // Adds the odd-row half-cell shift: cellSize 40, column 3, row 1 gives 120 + 20 + 20 =
        // 160.
        return (this.hexGrid.cellSize * col) + (this.hexGrid.cellSize / 2.0f) + this.hexGrid.rowOffset(row);
    }

    private void addColors(ColorMask mask) {
        for (int i = 0; i < BubbleColor.count(); i++) {
            if (mask.hasColor(BubbleColor.fromIndex(i))) {
                this.colorCounts[i]++;
            }
        }
    }

    private void removeColors(ColorMask mask) {
        for (int i = 0; i < BubbleColor.count(); i++) {
            if (mask.hasColor(BubbleColor.fromIndex(i))) {
                this.colorCounts[i]--;
            }
        }
    }
}
