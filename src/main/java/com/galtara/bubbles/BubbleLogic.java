package com.galtara.bubbles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleUtils.Bubble;
import com.galtara.bubbles.BubbleUtils.BubbleColor;
import com.galtara.physics.Kinematics.Position;
import com.galtara.physics.Kinematics.Velocity;
import com.galtara.geometry.Geometry;
import com.galtara.widget.MathUtil;

import java.util.Random;

/**
 * Helper for bubble logic
 */
public final class BubbleLogic {
  private static Random r = new Random();
  private static Vector2 tmpVector = new Vector2();
  
  /**
   * Scratch list reused by relaxBubbles; it is cleared for every bubble, so it never holds data
   * between calls.
   */
  private Array<Bubble> bubbles = new Array<Bubble>(6);
  /**
   * Reused by collectColors, so the array returned by collectColors and collectColorsWith is
   * overwritten on the next call on this instance.
   */
  private Array<BubbleColor> colors = new Array<BubbleColor>(BubbleColor.class);
  
  /**
   * Picks uniformly among the given colors; returns null when the array is empty.
   */
  public static BubbleColor randomColor(Array<BubbleColor> colors) {
    if (colors.size > 0) {
      return colors.get(r.nextInt(colors.size));
    }
    return null;
  }

  /** Collects all colors from bubble grid */
  public Array<BubbleColor> collectColors(HexGrid<Bubble> grid) {
    // Presence flags indexed by color ordinal, so the result comes out in ordinal order with no
    // duplicates.
    boolean[] present = new boolean[BubbleColor.colorCount()];
    colors.clear();
    Bubble bubble;
    for (int j = 0; j < grid.height; j++) {
      for (int i = 0; i < grid.width; i++) {
        bubble = grid.get(i, j);
        if (bubble != null && bubble.color != null) {
          present[bubble.color.ordinal()] = true;
        }
      }
    }
    for (int i = 0; i < BubbleColor.colorCount(); i++) {
      if (present[i]) {
        colors.add(BubbleColor.colorAt(i));
      }
    }
    return colors;
  }

  /**
   * Adds the current and next shot colors when they are absent from the grid; nulls are skipped
   * and never added.
   */
  public Array<BubbleColor> collectColorsWith(HexGrid<Bubble> grid, BubbleColor current, BubbleColor next) {
    Array<BubbleColor> colors = collectColors(grid);
    if (!colors.contains(current, false) && current != null) {
      colors.add(current);
    }
    if (!colors.contains(next, false) && next != null) {
      colors.add(next);
    }
    return colors;
  }

  /**
   * Fills at most rowCount rows, capped at the grid height; colors must be non-empty or nextInt
   * throws.
   */
  public static void fillRandomColors(HexGrid<Bubble> grid, int rowCount, BubbleColor[] colors) {
    for (int j = 0; j < Math.min(rowCount, grid.height); j++) {
      for (int i = 0; i < grid.rowWidth(j); i++) {
        Bubble b = BubbleUtils.createBubble(grid, BubbleUtils.kindOf(colors[r.nextInt(colors.length)]), i, j);
        grid.set(i, j, b);
      }
    }
  }

  /**
   * Counts only cells holding a bubble with a color; colorless bubbles are ignored.
   */
  public static int countBubbles(HexGrid<Bubble> grid) {
    int count = 0;
    Bubble b;
    for (int j = 0; j < grid.height; j++) {
      for (int i = 0; i < grid.width; i++) {
        b = grid.get(i, j);
        if (b != null && b.color != null) {
          count++;
        }
      }
    }
    return count;
  }

  /** Returns number of latest line that has at least 1 bubble in it */
  public static int findLastRow(HexGrid<Bubble> grid) {
    for (int j = 0; j < grid.height; j++) {
      int count = 0;
      for (int i = 0; i < grid.width; i++) {
        if (grid.get(i, j) != null) {
          count++;
        }
      }
      // Stops at the first empty row, so bubbles below a gap are not counted; returns -1 when row
      // 0 is empty.
      if (count == 0) {
        return j - 1;
      }
    }
    return grid.height - 1;
  }

  /**
   * Same ordinal-ordered, duplicate-free scheme as collectColors, but returns a new array each
   * call.
   */
  public static Array<BubbleColor> colorsOf(Array<Bubble> bubbles) {
    boolean[] present = new boolean[BubbleColor.colorCount()];
    Array<BubbleColor> result = new Array<BubbleColor>(BubbleColor.class);
    Bubble bubble;
    for (int i = 0; i < bubbles.size; i++) {
      bubble = bubbles.get(i);
      if (bubble != null && bubble.color != null) {
        present[bubble.color.ordinal()] = true;
      }
    }
    for (int i = 0; i < BubbleColor.colorCount(); i++) {
      if (present[i]) {
        result.add(BubbleColor.colorAt(i));
      }
    }
    return result;
  }

  /** Simplified elastic collision response; pushShare is the share of the push applied to the bubble, pushScale scales the push */
  private static void applyCollision(
          Bubble bubble,
          Array<Bubble> others,
          float radius,
          float pushShare, float pushScale
          ) {
    // The push is split between the two bubbles: pushShare of it moves bubble back and 1 - pushShare
    // moves other forward, both scaled by pushScale. With pushShare 0.5 and pushScale 1 each moves
    // half the overlap.
    for (Bubble other : others) {
      Position pA = bubble.position;
      Position pB = other.position;
      Vector2 mtd = tmpVector;
      float aX = pA.x;
      float aY = pA.y;
      float bX = pB.x;
      float bY = pB.y;
      float deltaX = bX - aX;
      float deltaY = bY - aY;
      float totalRadius = radius + radius;
      float dist2 = deltaX * deltaX + deltaY * deltaY;
      if (dist2 < totalRadius * totalRadius) {
        float trueDist = (float) Math.sqrt(dist2);
        // The overlap is divided by distance so that delta times overlap has length totalRadius -
        // trueDist. Example: radius 10 at distance 16 gives overlap 4/16, a vector of length 4.
        float overlap = (totalRadius - trueDist) / trueDist;
        mtd.set(deltaX * overlap, deltaY * overlap);
      } else {
        // Bubbles that do not overlap get a zero push, so the position updates below leave them
        // unchanged.
        mtd.set(0, 0);
      }
      pA.x -= mtd.x * pushScale * pushShare;
      pA.y -= mtd.y * pushScale * pushShare;
      pB.x += mtd.x * pushScale * (1 - pushShare);
      pB.y += mtd.y * pushScale * (1 - pushShare);
    }
  }

  private static HexGrid.Coord findNearestEmptyCell(HexGrid<Bubble> grid, float x, float y) {
    int centerX = grid.columnAt(x, y);
    int centerY = grid.rowAt(y);
    int bestX = -1;
    int bestY = -1;
    float nearestDist = Float.MAX_VALUE;
    // Searches a 4x4 window from center-2 to center+1, so the window is not symmetric around the
    // center cell.
    for (int j = centerY - 2; j < centerY + 2; j++) {
      for (int i = centerX - 2; i < centerX + 2; i++) {
        if (!grid.isInBounds(i, j)) {
          continue;
        }
        if (grid.get(i, j) == null) {
          float cellX = grid.columnToX(i, j);
          float cellY = grid.rowToY(j);
          float dist = Geometry.distanceSquared(x, y, cellX, cellY);
          if (dist < nearestDist) {
            bestY = j;
            bestX = i;
            nearestDist = dist;
          }
        }
      }
    }
    // Only when the small window has no free cell is a wider 6x6 window tried; if that also fails
    // the Coord holds -1, -1.
    if (bestX == -1 && bestY == -1) {
      for (int j = centerY - 3; j < centerY + 3; j++) {
        for (int i = centerX - 3; i < centerX + 3; i++) {
          if (!grid.isInBounds(i, j)) {
            continue;
          }
          if (grid.get(i, j) == null) {
            float cellX = grid.columnToX(i, j);
            float cellY = grid.rowToY(j);
            float dist = Geometry.distanceSquared(x, y, cellX, cellY);
            if (dist < nearestDist) {
              bestY = j;
              bestX = i;
              nearestDist = dist;
            }
          }
        }
      }
    }
    return new HexGrid.Coord(bestX, bestY);
  }

  /** Returns true if circle with given radius at given location has a collision with one of bubbles from grid */
  public static boolean collidesWithGrid(float x, float y, float radius, HexGrid<Bubble> grid) {
    // Checks the cell under the point and, if it is empty, its six hex neighbors; cells further
    // away are not tested.
    int i = grid.columnAt(x, y);
    int j = grid.rowAt(y);
    float radius2 = grid.getCellSize() / 2;
    if (grid.get(i,j) != null) {
      return Geometry.circlesOverlap(x, y, radius, grid.columnToX(i, j), grid.rowToY(j), radius2);
    } else {
      for (int t = 0; t < 6; t++) {
        int ii = HexGrid.neighborColumn(i, j, t);
        int jj = HexGrid.neighborRow(j, t);
        if (grid.get(ii, jj) != null) {
          if (Geometry.circlesOverlap(x, y, radius, grid.columnToX(ii, jj), grid.rowToY(jj), radius2)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /** <b>Affects Bubble</b> position and velocity. Returns resolved Coord in grid if bubble needs to be placed on grid after hit
   * @param collisionRadiusMod collision circle radius multiplier, i.e. to test collisions for square use sqrt(2)
   */
  public static HexGrid.Coord resolveShot(Bubble bubble, HexGrid<Bubble> grid, float collisionRadiusMod) {
    Array<Bubble> near = new Array<Bubble>(6);
    Position pos = bubble.position;
    Velocity vel = bubble.velocity;
    float radius = grid.getCellSize() / 2;
    // Computed before the clamps below, which would otherwise raise y to radius and hide contact
    // with the top.
    boolean contactWithTop = pos.y < radius;

    // - ball bounces off the sides
    vel.x *= MathUtil.inRange(pos.x, radius, grid.getPixelWidth() - radius)
            ? 1 : -1;
    // - ball loses some speed while bouncing of the top
    vel.y *= pos.y > radius
            ? 1 : 0.2f;
    // - ball must not cross sides and top borders
    pos.x = MathUtil.clampTo(pos.x, radius, grid.getPixelWidth() - radius);
    // Only the top is clamped; the bubble may move freely downward.
    pos.y = pos.y > radius
            ? pos.y : radius;

    int centerX, centerY;

    near.clear();
    // fill 1st ring grid slots around bubble center
    centerX = grid.columnAt(pos.x, pos.y);
    centerY = grid.rowAt(pos.y);
    grid.collectNeighbors(near, centerX, centerY);
    // don't forget the center
    if (grid.get(centerX, centerY) != null) {
      near.add(grid.get(centerX, centerY));
    }
    // test for collision with the grid first
    if (collidesWithGrid(bubble.position.x, bubble.position.y, grid.getCellSize() / 2 * collisionRadiusMod, grid)) {
      applyCollision(bubble, near, radius, 0.5f, 1);
      // A hit on the grid ends the flight: the bubble is pushed out by half the overlap, then
      // snapped to the nearest empty cell.
      return findNearestEmptyCell(grid, pos.x, pos.y);
    }

    // touching the top, snap to the grid
    if (contactWithTop) {
      return findNearestEmptyCell(grid, pos.x, pos.y);
    }
    // check for collision
    boolean hasCollision = false;
    for (Bubble b : near) {
      if (Geometry.circlesOverlap(bubble.position.x, bubble.position.y, radius, b.position.x, b.position.y, radius)) {
        hasCollision = true;
        break;
      }
    }
    if (hasCollision) {
      // With pushShare 0 only the neighbor moves, by half the overlap, and the shot bubble keeps
      // flying.
      applyCollision(bubble, near, radius, 0, 0.5f);
    }

    // in all other cases the bubble keeps moving
    return null;
  }

  /**
   * Each bubble is relaxed against its neighbors in row-major order, so earlier moves affect later
   * overlap checks.
   */
  public final void relaxBubbles(HexGrid<Bubble> grid) {
    bubbles.clear();
    Bubble bubble;
    float radius = grid.getCellSize() / 2;
    for (int j = 0; j < grid.height; j++) {
      for (int i = 0; i < grid.width; i++) {
        bubble = grid.get(i, j);
        if (bubble != null) {
          // fill 1st ring grid slots around bubble center
          bubbles.clear();
          grid.collectNeighbors(bubbles, i, j);
          // apply collision with neighbors and relax the grid a bit
          applyCollision(bubble, bubbles, radius, 0.5f, 0.5f);
        }
      }
    }
  }

  /** Pops up all bubbles in contiguous area by adding them to popResult list. Returns number of popped bubbles */
  public static int popMatchingBubbles(Array<Bubble> popResult, FloodFillGrid<Bubble> floodFillGrid,
          HexGrid<Bubble> bubbleGrid, int x, int y, final BubbleColor color) {
    int count = floodFillGrid.fill(bubbleGrid, x, y, true, new FloodFillGrid.Predicate<Bubble>() {
      @Override
      public boolean test(Bubble item) {
        return item != null && item.color == color;
      }
    });
    // Fewer than three matching bubbles pop nothing and return 0, leaving the grid unchanged.
    if (count >= 3) {
      boolean[][] visited = floodFillGrid.visited;
      for (int j = 0; j < bubbleGrid.height; j++) {
        for (int i = 0; i < bubbleGrid.width; i++) {
          // Indexed as visited[column][row], the opposite order of the loops.
          if (visited[i][j]) {
            popResult.add(bubbleGrid.get(i, j));
            bubbleGrid.set(i, j, null);
          }
        }
      }
    }
    if (count >= 3) {
      return count;
    } else {
      return 0;
    }
  }

  /** Utility method that pops up bubble hanging in-air and returns number of popped bubbles */
  public static int dropOrphans(Array<Bubble> removed,
          FloodFillGrid<Bubble> floodFillGrid, HexGrid<Bubble> grid) {
    int count = 0;
    floodFillGrid.clearVisited();
    // fill-in connected bubbles with visited[][] map
    FloodFillGrid.Predicate<Bubble> anyBubble = new FloodFillGrid.Predicate<Bubble>() {
      @Override
      public boolean test(Bubble item) {
        return item != null;
      }
    };
    // Flood-fills from every cell of the top row without clearing between fills, so visited marks
    // everything attached to the top.
    for (int i = 0; i < grid.width; i++) {
      floodFillGrid.fill(grid, i, 0, false, anyBubble);
    }

    boolean[][] visited = floodFillGrid.visited;
    Bubble b;
    float angle;

    for (int j = 0; j < grid.height; j++) {
      for (int i = 0; i < grid.width; i++) {
        b = grid.get(i, j);
        // bubbles not reached from the top row are hanging in the air
          if (!visited[i][j] && b != null) {
            // remove from grid and throw it in a random direction
            grid.set(i, j, null);
            removed.add(b);
            // Angle in radians over a full turn, giving a random direction.
            angle = MathUtil.randomFloatBetween(0, 6.2831855f);
            // initial velocity
            b.velocity.x = (float) Math.cos(angle) * 100;
            b.velocity.y = (float) Math.sin(angle) * 100;
            // scale at which bubble must fly out of the grid
            b.scale = MathUtil.randomFloatBetween(500, 750);
            count++;
          }
      }
    }
    return count;
  }

  public static int pickAimState(int current, float dist, float proximity, boolean allow) {
    // Returns NONE when the distance does not exceed proximity, and also when aiming is not
    // allowed and the state is already NONE, so BLOCKED is shown only after an active state.
    if (!(dist > proximity) || (!allow && current == AimState.NONE)) {
      return AimState.NONE;
    }
    return allow ? AimState.ACTIVE : AimState.BLOCKED;
  }

  /** Returns true if bubble grid has filled all playfield height */
  public static boolean isOverflowing(HexGrid<Bubble> grid, float height) {
    int last = findLastRow(grid);
    // Adds half a cell to the row's y. When findLastRow returns -1 this uses row -1.
    float lastCenterY = grid.rowToY(last) + grid.getCellSize() / 2;
    return lastCenterY > height;
  }
}
