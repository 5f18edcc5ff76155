/*
 * Groups the bubble model and its motion helpers. BubbleKind and BubbleColor are mapped onto each
 * other by explicit switches, and Bubble carries a position, a velocity, an optional grid cell, a
 * kind and a colour. advance moves a bubble by its velocity, and steerToward adds a spring pull
 * toward the centre of the bubble's cell, taken from the grid's columnToX and rowToY, before
 * calling advance. slideToNextRow and slideByRows place a bubble between two cell centres and stop
 * it. createShot builds a free-moving bubble, and createBubble builds one at rest on a cell
 * centre.
 */
package com.galtara.bubbles;

import com.galtara.physics.Kinematics.Position;
import com.galtara.physics.Kinematics.Velocity;

public final class BubbleUtils {

    /**
     * BOMB and STONE are the two kinds with no BubbleColor; colorOf maps them to null.
     */
    public enum BubbleKind {
        /**
         * The mappings below name each constant in a switch rather than using ordinals, so
         * reordering either enum does not change what colorOf and kindOf return.
         */
        RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN, BOMB, STONE
    }

    public enum BubbleColor {
        RED, GREEN, BLUE, CYAN, MAGENTA, YELLOW, ORANGE, BROWN;

        /**
         * values() returns a new array on every call; caching it once lets colorAt and colorCount
         * avoid that allocation.
         */
        private static final BubbleColor[] colors = BubbleColor.values();

        /**
         * index must lie in 0 to colorCount() - 1, otherwise the array access throws
         * ArrayIndexOutOfBoundsException; colorAt(2) gives BLUE.
         */
        public static BubbleColor colorAt(int index) {
            return colors[index];
        }

        public static int colorCount() {
            return colors.length;
        }

    }

    /**
     * A null kind makes the switch throw NullPointerException; BOMB and STONE match no case and
     * fall through to the null return.
     */
    public static BubbleColor colorOf(BubbleKind kind) {
        switch (kind) {
            case RED:
                return BubbleColor.RED;
            case GREEN:
                return BubbleColor.GREEN;
            case BLUE:
                return BubbleColor.BLUE;
            case CYAN:
                return BubbleColor.CYAN;
            case MAGENTA:
                return BubbleColor.MAGENTA;
            case YELLOW:
                return BubbleColor.YELLOW;
            case ORANGE:
                return BubbleColor.ORANGE;
            case BROWN:
                return BubbleColor.BROWN;
        }
        return null;
    }

    /**
     * Unlike colorOf, a null argument is allowed and gives null.
     */
    public static BubbleKind kindOf(BubbleColor color) {
        if(color == null)
            return null;

        switch (color) {
            case RED:
                return BubbleKind.RED;
            case GREEN:
                return BubbleKind.GREEN;
            case BLUE:
                return BubbleKind.BLUE;
            case CYAN:
                return BubbleKind.CYAN;
            case MAGENTA:
                return BubbleKind.MAGENTA;
            case YELLOW:
                return BubbleKind.YELLOW;
            case ORANGE:
                return BubbleKind.ORANGE;
            case BROWN:
                return BubbleKind.BROWN;
        }
        // Reached only by a constant that has no case above; each of the eight BubbleColor
        // constants has one.
        return null;
    }


    public static final class GridPosition {

        public int column;
        public int row;

        public GridPosition(int column, int row) {
            this.column = column;
            this.row = row;
        }
    }

    /**
     * gridPosition stays null when built with the three-argument constructor; steerToward,
     * slideToNextRow and slideByRows dereference it and need it set.
     */
    public static final class Bubble {

        public Position position;
        public Velocity velocity;
        public GridPosition gridPosition;
        public BubbleKind kind;
        public BubbleColor color;
        /**
         * Neither constructor assigns scale, so it starts at 0.0f until a caller sets it.
         */
        public float scale;


        public Bubble(Position position, Velocity velocity, BubbleKind kind) {
            this.position = position;
            this.velocity = velocity;
            this.kind = kind;
            // color is derived from kind once, here; assigning kind later does not update color.
            this.color = colorOf(kind);
        }

        public Bubble(Position position, Velocity velocity, GridPosition gridPosition, BubbleKind kind) {
            this.position = position;
            this.velocity = velocity;
            this.gridPosition = gridPosition;
            this.kind = kind;
            this.color = colorOf(kind);
        }

    }

    /**
     * Explicit Euler step that changes position in place: velocity (100, -50) with deltaTime 0.5
     * moves the bubble by (50, -25).
     */
    public static void advance(final Bubble bubble, final float deltaTime) {
        bubble.position.x += bubble.velocity.x * deltaTime;
        bubble.position.y += bubble.velocity.y * deltaTime;
    }

    /**
     * alpha 0 gives the first point and 1 gives the second; alpha is not clamped, so values
     * outside 0 to 1 land beyond the segment.
     */
    private static void lerpPosition(final Bubble bubble, final float x1, final float y1, final float x2, final float y2, final float alpha) {
        bubble.position.x = x1 + (x2 - x1) * alpha;
        bubble.position.y = y1 + (y2 - y1) * alpha;
    }

    /**
     * The pull grows with the distance to the cell centre, and damping is applied after the pull
     * and before advance, so the move uses the damped velocity. Example: x 100, target 120,
     * acceleration 250 and deltaTime 0.01 add 50 to velocity.x, damping 0.85 brings it to 42.5,
     * and x then moves by 0.425.
     */
    public static void steerToward(final Bubble bubble, final HexGrid<Bubble> grid, final float acceleration, final float damping, final float deltaTime) {
        final GridPosition gridPosition = bubble.gridPosition;
        // The cell's x comes from both column and row, so the same column can sit at a different x
        // on a different row.
        final float targetX = grid.columnToX(gridPosition.column, gridPosition.row);
        final float targetY = grid.rowToY(gridPosition.row);

        bubble.velocity.x += (targetX - bubble.position.x) * acceleration * deltaTime;
        bubble.velocity.y += (targetY - bubble.position.y) * acceleration * deltaTime;

        bubble.velocity.x *= damping;
        bubble.velocity.y *= damping;

        advance(bubble, deltaTime);
    }

    /**
     * Places the bubble alpha of the way from its cell toward the cell one row further on and
     * stops it. Example: alpha 0.5 puts it halfway.
     */
    public static void slideToNextRow(final Bubble bubble, final HexGrid<Bubble> grid, final float alpha) {
        final GridPosition gridPosition = bubble.gridPosition;
        final Velocity velocity = bubble.velocity;

        final int x = gridPosition.column;
        final int y = gridPosition.row;

        lerpPosition(bubble, grid.columnToX(x, y), grid.rowToY(y),
                grid.columnToX(x, y + 1), grid.rowToY(y + 1), alpha);

        // Zeroing velocity keeps a later advance or steerToward step from carrying the bubble away
        // from the interpolated point with leftover momentum.
        velocity.x = 0;
        velocity.y = 0;
    }

    /**
     * Same as slideToNextRow with a caller-chosen offset; an offset of 1 gives the same result as
     * slideToNextRow.
     */
    public static void slideByRows(final Bubble bubble, final HexGrid<Bubble> grid, final int rowOffset, final float alpha) {
        final GridPosition gridPosition = bubble.gridPosition;
        final Velocity velocity = bubble.velocity;

        final int x = gridPosition.column;
        final int y = gridPosition.row;

        // rowOffset may be any int: 0 pins the bubble to its own cell centre whatever alpha is,
        // and a negative offset interpolates toward earlier rows.
        lerpPosition(bubble, grid.columnToX(x, y), grid.rowToY(y),
                grid.columnToX(x, y + rowOffset), grid.rowToY(y + rowOffset), alpha);

        velocity.x = 0;
        velocity.y = 0;
    }

    public static Bubble createShot(BubbleKind kind, float x, float y, float vx, float vy) {
        // The bubble gets no grid cell, so gridPosition is null until it is assigned.
        return new Bubble(new Position(x, y), new Velocity(vx, vy), kind);
    }

    /**
     * Only the grid's coordinate methods are used, so a grid with any element type is accepted.
     */
    public static Bubble createBubble(final HexGrid<?> grid, BubbleKind kind, int column, int row) {

        // Velocity starts at zero and the bubble sits exactly on its cell centre, so a first
        // steerToward call adds no pull.
        return new Bubble(new Position(grid.columnToX(column, row), grid.rowToY(row)), new Velocity(0, 0),
                new GridPosition(column, row), kind);
    }
}
