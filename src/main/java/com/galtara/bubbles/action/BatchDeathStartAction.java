package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.PooledEvent;

/**
 * Pooled event; reset clears the color and counts so a reused instance carries nothing from its last
 * post.
 */
public class BatchDeathStartAction extends PooledEvent {
  public BubbleUtils.BubbleColor color;
  public int popCount;
  public int dropCount;

  @Override
  public final Object getType() {
    return ActionType.BATCH_DEATH_START;
  }

  @Override
  public final void reset() {
    this.color = null;
    this.popCount = 0;
    this.dropCount = 0;
  }
}
