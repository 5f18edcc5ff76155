/*
 * Pooled event for the end of a batch death, carrying a color and a grid row and column; reset
 * zeroes them for reuse.
 */
package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.PooledEvent;

public class BatchDeathEndAction extends PooledEvent {
  public BubbleUtils.BubbleColor color;
  public int row;
  public int col;

  @Override
  public final Object getType() {
    return ActionType.BATCH_DEATH_END;
  }

  @Override
  public final void reset() {
    this.color = null;
    this.row = 0;
    this.col = 0;
  }
}
