package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.PooledEvent;

/**
 * Pooled event; reset clears the color and cell so a reused instance carries nothing from its last
 * post.
 */
public class BatchDeathStartAction extends PooledEvent {
  public BubbleUtils.BubbleColor target3;
  public int row;
  public int col;

  @Override
  public final Object getType() {
    return ActionType.BATCH_DEATH_START;
  }

  @Override
  public final void reset() {
    this.target3 = null;
    this.row = 0;
    this.col = 0;
  }
}
