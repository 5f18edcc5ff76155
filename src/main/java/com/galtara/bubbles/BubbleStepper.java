package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Chain that stops laying out past a horizontal threshold or on a large jump in column index.
 */
public final class BubbleStepper extends BubbleChain {
    private float threshold;
    private int lastRow;

    public BubbleStepper(float stepSize, float threshold) {
        super(stepSize);
        this.threshold = threshold;
    }

    @Override
    protected final boolean shouldStop(final int column_index, final float x, final int step_index, final boolean commit_state) {
        // At the second step, stops if the column index is at least 4 past the last committed one.
        // Example: lastRow 2 stops at column 6 or more.
        final boolean stop = x > this.threshold || (step_index == 1 && column_index >= this.lastRow + 4);

        // lastRow changes only on committing calls, so probing calls do not move the reference
        // point.
        if (commit_state) {
            this.lastRow = column_index;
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
    public final void draw(final Batch batch, final float delta, final TextureRegion camera) {
        if (!GameConfig.chainsEnabled) return;
        super.draw(batch, delta, camera);
    }
}
