/*
 * Resolves grid changes after a shot: popping a cell, finding the open slot nearest a flying
 * bubble, and dropping bubbles no longer held up. popCell and popAt clear one cell and then call
 * settle, which flood-fills from the top row and from gravity bubbles using the shared FloodFill
 * and removes whatever was not reached. The listener, when set, hears how many bubbles fell.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.utils.Array;
import com.galtara.widget.MathUtil;

public final class ShotResolver {
    public Listener listener;
    public BubbleGrid grid;
    public FloodFill<Bubble> fill;

    public interface Listener {
        void onCluster(int count);
        void onExtraPops(int count);
    }

    public static final class SlotCandidate {
        /**
         * Starts at Float.MAX_VALUE so the first qualifying cell wins; col and row stay 0 if none
         * does.
         */
        public float bestDist = Float.MAX_VALUE;
        public int col;
        public int row;
    }

    private static final class UnpoppedFilter implements FloodFill.Filter<Bubble> {
        private UnpoppedFilter() {
        }

        @Override
        public final boolean accepts(Bubble b) {
            return b != null && !b.popping;
        }
    }

    public ShotResolver(BubbleGrid grid) {
        this.grid = grid;
        // Sized to the grid so its visited array matches cell indices.
        this.fill = new FloodFill<>(grid.hexGrid.cols, grid.hexGrid.rows);
    }

    public final int popCell(int col, int row) {
        Bubble bubble = this.grid.get(col, row);
        if (bubble != null) {
            this.grid.set(col, row, null);
            this.grid.detach(bubble, col, row);
            bubble.popping = true;
        }
        // settle runs even when the cell was empty; the result is 1 for a popped bubble plus
        // however many fell.
        return (bubble != null ? 1 : 0) + settle();
    }

    public final int popAt(float x, float y) {
        // The row is found first because the column depends on that row's half-cell shift.
        return popCell(this.grid.colAt(x, y), this.grid.rowAt(y));
    }

    /** Among the free or stuck neighbour cells inside the grid, records the one nearest to the bubble. */
    public final void consider(SlotCandidate out, int col, int row, float bubX, float bubY) {
        int x;
        int y;
        Bubble other;
        for (int i = 0; i < 6; i++) {
            x = HexGrid.neighborX(col, row, i);
            y = HexGrid.neighborY(row, i);
            other = this.grid.get(x, y);
            boolean inGrid = x >= 0 && y >= 0 && x <= this.grid.hexGrid.cols - 1 && y <= this.grid.hexGrid.rows - 1;
            if (inGrid && (other == null || other.popping)) {
                float d = MathUtil.distanceSquared(bubX, bubY, this.grid.cellX(x, y), this.grid.cellY(y));
                // bestDist persists across calls, so calling this for several cells keeps the
                // overall nearest.
                if (d < out.bestDist) {
                    out.bestDist = d;
                    out.col = x;
                    out.row = y;
                }
            }
        }
    }

    /**
     * Marks bubbles connected to the top row or to gravity bubbles (type 23), then removes every
     * other unstuck bubble and returns how many of them count.
     */
    public final int settle() {
        FloodFill.Filter<Bubble> connectedFilter = new FloodFill.Filter<Bubble>() {
            @Override
            public final boolean accepts(Bubble b) {
                return b != null && !b.popping;
            }
        };
        // An alias of the fill's visited array, not a copy, so it sees every mark the fills below
        // add.
        boolean[][] connected = this.fill.visited;
        CellSource<Bubble> cells = this.grid.hexGrid.view;
        this.fill.clearVisited();
        for (int col = 0; col < this.grid.hexGrid.cols; col++) {
            // clearFirst is false so the marks from each column accumulate.
            this.fill.fill(cells, col, 0, false, connectedFilter);
        }
        Array<Integer> anchorCols = new Array<>(50);
        Array<Integer> anchorRows = new Array<>(50);
        UnpoppedFilter unpoppedFilter = new UnpoppedFilter();
        for (int row = 0; row < this.grid.hexGrid.rows; row++) {
            for (int col = 0; col < this.grid.hexGrid.cols; col++) {
                Bubble bubble = this.grid.get(col, row);
                if (bubble != null && bubble.typeOrdinal() == 23) {
                    for (int i = 0; i < 6; i++) {
                        Bubble neighbor = this.grid.neighbor(col, row, i);
                        if (neighbor != null && neighbor.typeOrdinal() != 23) {
                            // A gravity bubble is added once per non-gravity neighbour, so it may
                            // appear up to six times; repeats fill nothing because the start is
                            // already visited. A gravity bubble with no such neighbour seeds no
                            // fill.
                            anchorCols.add(col);
                            anchorRows.add(row);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < anchorCols.size; i++) {
            int col = anchorCols.get(i);
            int row = anchorRows.get(i);
            this.fill.fill(cells, col, row, false, unpoppedFilter);
        }
        int count = 0;
        for (int row = 0; row < this.grid.hexGrid.rows; row++) {
            for (int col = 0; col < this.grid.hexGrid.cols; col++) {
                Bubble bubble = this.grid.get(col, row);
                // Anything unmarked and not already popping falls: it is flagged, finished and
                // cleared, with the counters updated by set.
                if (!connected[col][row] && bubble != null && !bubble.popping) {
                    bubble.popping = true;
                    bubble.discard();
                    this.grid.set(col, row, null);
                    if (bubble.isAttachable()) {
                        count++;
                    }
                }
            }
        }
        if (count > 0 && this.listener != null) {
            this.listener.onExtraPops(count);
        }
        return count;
    }
}
