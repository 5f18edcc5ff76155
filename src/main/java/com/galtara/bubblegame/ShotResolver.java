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
        public float bestDist = Float.MAX_VALUE;
        public int col;
        public int row;
    }

    private static final class OpenCellFilter implements FloodFill.Filter<Bubble> {
        private OpenCellFilter() {
        }

        @Override
        public final boolean accepts(Bubble b) {
            return b != null && !b.popping;
        }
    }

    public ShotResolver(BubbleGrid grid) {
        this.grid = grid;
        this.fill = new FloodFill<>(grid.hexGrid.cols, grid.hexGrid.rows);
    }

    public final int popCell(int col, int row) {
        Bubble bubble = this.grid.get(col, row);
        if (bubble != null) {
            this.grid.set(col, row, null);
            this.grid.detach(bubble, col, row);
            bubble.popping = true;
        }
        return (bubble != null ? 1 : 0) + settle();
    }

    public final int popAt(float x, float y) {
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
                float d = MathUtil.distanceSquared(bubX, bubY, this.grid.cellX((float) x, (float) y), this.grid.cellY((float) y));
                if (d < out.bestDist) {
                    out.bestDist = d;
                    out.col = x;
                    out.row = y;
                }
            }
        }
    }

    /**
     * Marks bubbles connected to the top row or to type-23 bubbles, then removes every
     * other unstuck bubble and returns how many of them count.
     */
    public final int settle() {
        FloodFill.Filter<Bubble> connectedFilter = new FloodFill.Filter<Bubble>() {
            @Override
            public final boolean accepts(Bubble b) {
                return b != null && !b.popping;
            }
        };
        boolean[][] connected = this.fill.visited;
        Factory<Bubble> factory = this.grid.hexGrid.view;
        this.fill.clearVisited();
        for (int col2 = 0; col2 < this.grid.hexGrid.cols; col2++) {
            this.fill.fill(factory, col2, 0, false, connectedFilter);
        }
        Array<Integer> floatingCols = new Array<>(50);
        Array<Integer> floatingRows = new Array<>(50);
        OpenCellFilter openCellFilter = new OpenCellFilter();
        for (int row2 = 0; row2 < this.grid.hexGrid.rows; row2++) {
            for (int col3 = 0; col3 < this.grid.hexGrid.cols; col3++) {
                Bubble bubble = this.grid.get(col3, row2);
                if (bubble != null && bubble.typeOrdinal() == 23) {
                    for (int i = 0; i < 6; i++) {
                        Bubble neighbor = this.grid.neighbor(col3, row2, i);
                        if (neighbor != null && neighbor.typeOrdinal() != 23) {
                            floatingCols.add(Integer.valueOf(col3));
                            floatingRows.add(Integer.valueOf(row2));
                        }
                    }
                }
            }
        }
        for (int i2 = 0; i2 < floatingCols.size; i2++) {
            int col4 = ((Integer) floatingCols.get(i2)).intValue();
            int row3 = ((Integer) floatingRows.get(i2)).intValue();
            this.fill.fill(factory, col4, row3, false, openCellFilter);
        }
        int count = 0;
        for (int row4 = 0; row4 < this.grid.hexGrid.rows; row4++) {
            for (int col5 = 0; col5 < this.grid.hexGrid.cols; col5++) {
                Bubble bubble2 = this.grid.get(col5, row4);
                if (!connected[col5][row4] && bubble2 != null && !bubble2.popping) {
                    bubble2.popping = true;
                    bubble2.discard();
                    this.grid.set(col5, row4, null);
                    if (bubble2.isAttachable()) {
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
