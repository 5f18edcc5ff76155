package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Chain that stops laying out past a maximum path length, or four points after its first wall
 * bounce.
 */
public final class BubbleStepper extends BubbleChain {
    private float maxPathLength;
    private int pointsAtBounce;

    public BubbleStepper(float pointSpacing, float maxPathLength) {
        super(pointSpacing);
        this.maxPathLength = maxPathLength;
    }

    @Override
    protected final boolean shouldStop(final int addCount, final float pathLen, final int bounceCount, final boolean hitWall) {
        // After the first bounce, stops once the point count is at least 4 past the count at the
        // bounce. Example: 2 points at the bounce stops at 6 or more.
        final boolean stop = pathLen > this.maxPathLength || (bounceCount == 1 && addCount >= this.pointsAtBounce + 4);

        // pointsAtBounce changes only on the call right after a wall hit, so other calls do not
        // move the reference point.
        if (hitWall) {
            this.pointsAtBounce = addCount;
        }
        return stop;
    }

    @Override
    public final void layoutAlongLine(final HexGrid<BubbleUtils.Bubble> grid, final float startX, final float startY, final float endX, final float endY) {
        // The global switch disables both layout and drawing; toggling it at runtime takes effect
        // on the next call.
        if (!GameConfig.chainsEnabled) return;
        super.layoutAlongLine(grid, startX, startY, endX, endY);
    }

    @Override
    public final void draw(final Batch batch, final float radius, final TextureRegion toDraw) {
        if (!GameConfig.chainsEnabled) return;
        super.draw(batch, radius, toDraw);
    }
}
