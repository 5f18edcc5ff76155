/*
 * Pooled event for one bubble's death, carrying its kind, a float position and a falling flag;
 * reset returns every field to its default.
 */
package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.PooledEvent;

public class IndividualDieAction extends PooledEvent {
  public BubbleUtils.BubbleKind kind;
  public float posX;
  public float posY;
  public boolean falling;

  @Override
  public final Object getType() {
    return ActionType.INDIVIDUAL_DIE;
  }

  @Override
  public final void reset() {
    this.kind = null;
    this.falling = false;
    this.posX = 0;
    this.posY = 0;
  }
}
