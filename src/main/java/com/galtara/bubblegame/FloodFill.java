/*
 * Marks reachable cells of a hex-layout grid in visited, working through a queue of row spans:
 * each cell taken grows left and right along its row, then the first cell of each fillable run in
 * the rows above and below is queued. visited is public and persists between calls, so several
 * fills with clearFirst false build one combined set of marks. A null filter accepts every
 * unvisited cell.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.utils.Array;

public final class FloodFill<T> {
    public interface Filter<T> {
        boolean accepts(T t);
    }

    private final class Cell {
        int x;
        int y;

        Cell(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public boolean[][] visited;
    public final int height;
    public final int width;

    public final void clearVisited() {
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                this.visited[x][y] = false;
            }
        }
    }

    public FloodFill(int width, int height) {
        this.width = width;
        this.height = height;
        // Indexed [x][y], column first.
        this.visited = new boolean[this.width][this.height];
        clearVisited();
    }

    private boolean canFill(CellSource<T> cells, int x, int y, Filter<T> filter) {
        // No bounds check here; callers keep x and y in range.
        return !this.visited[x][y] && (filter == null || filter.accepts(cells.get(x, y)));
    }

    public final boolean isVisited(int x, int y) {
        // Out-of-range cells read as unvisited rather than throwing.
        if (x < 0 || y < 0 || x >= this.width || y >= this.height) {
            return false;
        }
        return this.visited[x][y];
    }

    /** Scanline fill on the hex layout; marks reached cells in visited and returns how many were marked. */
    public final int fill(CellSource<T> cells, int startX, int startY, boolean clearFirst, Filter<T> filter) {
        Array<Cell> stack = new Array<>();
        if (clearFirst) {
            clearVisited();
        }
        // A start cell that is already visited or rejected returns 0 at once.
        if (!canFill(cells, startX, startY, filter)) {
            return 0;
        }
        stack.add(new Cell(startX, startY));
        int filled = 0;
        while (stack.size > 0) {
            // Taking from the front makes the stack act as a queue.
            Cell current = stack.removeIndex(0);
            int y = current.y;
            int x = current.x;
            int left = x - 1;
            int filledRow = 0;
            while (left >= 0 && canFill(cells, left, y, filter)) {
                this.visited[left][y] = true;
                filledRow++;
                left--;
            }
            // Steps back to the leftmost filled cell; the x-- below does the same on the right.
            left++;
            while (x < this.width && canFill(cells, x, y, filter)) {
                this.visited[x][y] = true;
                filledRow++;
                x++;
            }
            x--;
            // neighbouring rows are shifted by half a cell, so widen the span on one side
            if ((y % 2) == 0) {
                left--;
            } else {
                x++;
            }
            if (left < 0) {
                left = 0;
            }
            if (x > this.width - 1) {
                x = this.width - 1;
            }
            boolean wasFilledUp = false;
            boolean wasFilledDown = false;
            for (int i = left; i <= x; i++) {
                if (y > 0 && canFill(cells, i, y - 1, filter)) {
                    // Only the first cell of each run is queued; the rest are reached when that
                    // cell's row span is grown.
                    if (!wasFilledUp) {
                        stack.add(new Cell(i, y - 1));
                    }
                    wasFilledUp = true;
                } else {
                    wasFilledUp = false;
                }
                if (y < this.height - 1 && canFill(cells, i, y + 1, filter)) {
                    if (!wasFilledDown) {
                        stack.add(new Cell(i, y + 1));
                    }
                    wasFilledDown = true;
                } else {
                    wasFilledDown = false;
                }
            }
            filled += filledRow;
        }
        return filled;
    }
}
