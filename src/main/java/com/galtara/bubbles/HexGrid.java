/*
 * Stores values of type T for a grid of hexagon rows and converts between cell coordinates and
 * pixel positions. In pixel conversions, odd rows sit half a cell to the right. Neighbor lookups
 * use separate column and row offset tables for even and odd rows, indexed 0 to 5. get and set
 * ignore coordinates outside width by height, and shiftRows moves contents toward higher row
 * indices.
 */
package com.galtara.bubbles;

public final class HexGrid<T>
{
  public float cellSize;
  public float scale;
  public int width;
  public int height;
  /**
   * Vertical distance between rows as a multiple of cellSize, about 0.9526 by default; the
   * five-argument constructor replaces it.
   */
  public float cellSpacing = (float) Math.sqrt(3) * 0.55f;

  /**
   * When true, odd rows hold one cell fewer (see rowWidth) and the pixel width is width cells;
   * when false, it is width plus half a cell.
   */
  public boolean oddRowsShifted;
  /**
   * Neighbor indices: 0 and 1 are in row - 1, 2 and 3 are left and right in the same row, 4 and 5
   * are in row + 1. Even rows reach columns col - 1 and col above and below; odd rows reach col
   * and col + 1.
   */
  private static final int[] evenColOffsets = {-1, 0, -1, 1, -1, 0};
  private static final int[] evenRowOffsets = {-1, -1, 0, 0, 1, 1};
  private static final int[] oddColOffsets = {0, 1, -1, 1, 0, 1};
  private static final int[] oddRowOffsets = {-1, -1, 0, 0, 1, 1};
  /**
   * Indexed [column][row].
   */
  private T[][] cells;

  public static final class Coord
  {
    public Coord(int column, int row)
    {
      this.column = column;
      this.row = row;
    }

    public int column;
    public int row;
  }

  /**
   * Example: with height 10 and offset 2, row 9 takes row 7 down to row 2 taking row 0, then rows
   * 0 and 1 become null. Copying from the last row upward reads each source row before it is
   * overwritten. An offset below 0 or above height changes nothing.
   */
  public final void shiftRows(int offset)
  {
    if (offset < 0 || offset > height) return;
    for (int row = height - 1; row >= offset; row--)
    {
      for (int col = 0; col < width; col++)
      {
        cells[col][row] = cells[col][row - offset];
      }
    }
    for (int row = 0; row < offset; row++)
    {
      for (int col = 0; col < width; col++)
      {
        cells[col][row] = null;
      }
    }
  }

  public final float getCellSize()
  {
    return cellSize * scale;
  }

  /**
   * Returns 0 or 1 even for negative input: Java's % keeps the sign, so -3 % 2 is -1, and adding 2
   * gives 1.
   */
  private static int parity(int number)
  {
    number %= 2;
    if (number < 0) number += 2;
    return number;
  }

  public final int rowWidth(int rowNumber)
  {
    return (oddRowsShifted && (parity(rowNumber) == 1)) ? width - 1 : width;
  }

  public final float getPixelWidth()
  {
    return ((oddRowsShifted ? (float) width : width + 0.5f) * cellSize);
  }

  /**
   * These bounds use the full width for every row, unlike isInBounds, which applies the shorter
   * odd-row width.
   */
  public final T get(int column, int row)
  {
    if (column < 0 || row < 0 || column > width - 1 || row > height - 1)
    {
      return null;
    }
    return cells[column][row];
  }

  public final void set(int column, int row, T cell)
  {
    if (column < 0 || row < 0 || column > width - 1 || row > height - 1)
    {
      return;
    }
    cells[column][row] = cell;
  }

  public final void clear()
  {
    for (int row = 0; row < height; row++)
    {
      for (int col = 0; col < width; col++)
      {
        cells[col][row] = null;
      }
    }
  }

  public final boolean isInBounds(int column, int row)
  {
    return column >= 0 && column < rowWidth(row) && row >= 0 && row < height;
  }

  public HexGrid()
  {
  }

  public HexGrid(boolean oddRowsShifted, int width, int height, float cellSize)
  {
    this.oddRowsShifted = oddRowsShifted;
    this.width = width;
    this.height = height;

    this.cells = (T[][]) new Object[width][height];
    this.cellSize = cellSize;
    this.scale = 1;
  }

  /**
   * Always sets oddRowsShifted to true and takes an explicit scale and spacing; the other sized
   * constructor uses scale 1 and the default spacing.
   */
  public HexGrid(int width, int height, float cellSize, float scale, float cellSpacing)
  {
    this.oddRowsShifted = true;
    this.width = width;
    this.height = height;

    this.cells = (T[][]) new Object[width][height];
    this.cellSize = cellSize;
    this.scale = scale;
    this.cellSpacing = cellSpacing;
  }

  /**
   * The half-cell offset depends only on row parity, not on oddRowsShifted.
   */
  private float rowOffset(float row)
  { return 0.5f * cellSize * parity((int) row); }

  /**
   * Uses the unscaled cellSize. Example: with cellSize 10, the row pitch is about 9.526, so y = 25
   * gives floor(2.62) = row 2, whose center rowToY puts at about 24.05.
   */
  public final int rowAt(float y)
  { return (int) Math.floor(y / (cellSize * cellSpacing)); }

  /**
   * Removes the row's half-cell offset before dividing. Example: with cellSize 10, in row 1
   * (offset 5), x = 17 gives floor(12 / 10) = column 1.
   */
  public final int columnAt(float x, float y)
  { return (int) Math.floor((x - rowOffset(rowAt(y))) / cellSize); }

  public final float rowToY(float row)
  { return (row * cellSize * cellSpacing) + (cellSize / 2); }

  public final float columnToX(float column, float row)
  { return (column * cellSize) + (cellSize / 2) + rowOffset(row); }

  /**
   * Pure offset arithmetic with no bounds check; the result can fall outside the grid.
   */
  public static int neighborColumn(int column, int row, int neighbor)
  {
    return column + (parity(row) == 0 ? evenColOffsets[neighbor] : oddColOffsets[neighbor]);
  }

  public static int neighborRow(int row, int neighbor)
  {
    return row + (parity(row) == 0 ? evenRowOffsets[neighbor] : oddRowOffsets[neighbor]);
  }

  /**
   * Goes through get, so a neighbor off the grid comes back as null.
   */
  public final T neighbor(int column, int row, int neighbor)
  {
    return (parity(row) == 0) ?
        get(column + evenColOffsets[neighbor], row + evenRowOffsets[neighbor]) :
        get(column + oddColOffsets[neighbor], row + oddRowOffsets[neighbor]);
  }

  /**
   * Appends at most six non-null neighbors and never clears items first.
   */
  public final void collectNeighbors(com.badlogic.gdx.utils.Array<T> items, int centerColumn, int centerRow)
  {
    for (int neighbor = 0; neighbor < 6; neighbor++)
    {
      T cell = neighbor(centerColumn, centerRow, neighbor);
      if (cell != null)
      {
        items.add(cell);
      }
    }
  }
}
