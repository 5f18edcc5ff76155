/*
 * Counts the connected cells of a HexGrid that can be reached from a start cell and whose values
 * pass a predicate, using a scanline fill. A private boolean grid records visited cells and keeps
 * them between calls unless clearFirst is set. Each queued node grows into a horizontal run in its
 * own row. Cells beside that run in the rows on either side are then queued, one seed per
 * contiguous stretch. Those neighbor rows are widened by one column, on the left for even rows and
 * on the right for odd rows, which matches HexGrid's neighbor offsets.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.utils.Array;

public final class FloodFillGrid<T>
{
  public final int width;
  public final int height;
  /**
   * Indexed [x][y]; a cell stays marked until clearVisited resets the whole grid.
   */
  boolean[][] visited;
  /**
   * Nodes are taken from index 0, so this list works as a first-in, first-out queue.
   */
  private Array<Node> visitStack = new Array<Node>();


  public FloodFillGrid(int width, int height)
  {
    this.width = width;
    this.height = height;
    visited = new boolean[this.width][this.height];
    clearVisited();
  }

  public final void clearVisited()
  {
    for (int y = 0; y < height; y++)
    {
      for (int x = 0; x < width; x++)
      {
        visited[x][y] = false;
      }
    }
  }

  /**
   * x and y must be in range, because visited is indexed before the grid is read. A null predicate
   * accepts every unvisited cell.
   */
  private boolean canFill(HexGrid<T> grid, int x, int y, Predicate<T> predicate)
  {
    return !visited[x][y] && (predicate == null || predicate.test(grid.get(x, y)));
  }

  public final int fill(HexGrid<T> grid, int col, int row, boolean clearFirst, Predicate<T> predicate)
  {
    visitStack.clear();
    // If clearFirst is false, cells visited by earlier fills stay blocked, so successive fills
    // count disjoint regions.
    if (clearFirst) clearVisited();
    // A start cell that is already visited or rejected returns 0. The start coordinates must also
    // lie inside the grid.
    if (!canFill(grid, col, row, predicate)) return 0;
    visitStack.add(new Node(col, row));
    int count = 0;
    while (visitStack.size > 0)
    {
      Node node = visitStack.removeIndex(0);

      int nodeX = node.x;
      int nodeY = node.y;
      // Marks the run by scanning left from one column left of the node, then right from the node
      // itself. A node queued twice finds its cell already visited and adds 0.
      int left = nodeX - 1;
      int rowCount = 0;
      while (left >= 0 && canFill(grid, left, nodeY, predicate))
      {
        visited[left][nodeY] = true;
        rowCount++;
        left--;
      }
      left++;

      int right = nodeX;
      while (right < width && canFill(grid, right, nodeY, predicate))
      {
        visited[right][nodeY] = true;
        rowCount++;
        right++;
      }
      right--;

      // For example, a run over columns 3 to 5 on row 4 (even) checks rows 3 and 5 over columns 2
      // to 5. On row 5 (odd), the same run checks columns 3 to 6. The range is clamped to the
      // grid.
      boolean shifted = nodeY % 2 == 0;
      if (shifted) left--;
      else right++;
      if (left < 0) left = 0;
      if (right > width - 1) right = width - 1;

      // addedBelow tracks row nodeY - 1 and addedAbove tracks row nodeY + 1. Each seeds only the
      // first fillable cell of a stretch, and a rejected cell resets it so the next stretch gets
      // its own seed.
      boolean addedAbove = false;
      boolean addedBelow = false;
      for (int x = left; x <= right; x++)
      {
        if (nodeY > 0 && canFill(grid, x, nodeY - 1, predicate))
        {
          if (!addedBelow)
          {
            visitStack.add(new Node(x, nodeY - 1));
          }
          addedBelow = true;
        }
        else
        {
          addedBelow = false;
        }

        if (nodeY < height - 1 && canFill(grid, x, nodeY + 1, predicate))
        {
          if (!addedAbove)
          {
            visitStack.add(new Node(x, nodeY + 1));
          }
          addedAbove = true;
        }
        else
        {
          addedAbove = false;
        }
      }
      // Every counted cell was marked visited as it was counted, so the total counts distinct
      // cells.
      count += rowCount;
    }
    return count;
  }

  private final class Node
  {
    Node(int x, int y)
    {
      this.x = x;
      this.y = y;
    }

    int x;
    int y;
  }

  public interface Predicate<T>
  {
    boolean test(T cellVal);
  }
}
