package com.galtara.bubbles.popper;

/**
 * The board's rectangle with square cells; row 0 is the top row, where the bubbles gather.
 */
public final class BoardLayout {
	float x, y, width, height, cellSize;

	BoardLayout(float x, float y, float width, float height, float cellSize) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.cellSize = cellSize;
	}

	float columnX(int column) {
		// Returns the centre of a cell. For example, x 10, cellSize 40 and column 2 give 10 + 2.5
		// × 40 = 110.
		return x + (column + 0.5f) * cellSize;
	}

	float rowY(int row) {
		// y grows upward, so rows count down from the top edge, and row 0's centre is half a cell
		// below getTop.
		return getTop() - (row + 0.5f) * cellSize;
	}

	float getTop() {
		return y + height;
	}
}
