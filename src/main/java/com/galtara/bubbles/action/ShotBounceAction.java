/*
 * Pooled event carrying a shot's bounce count, which reset sets back to zero.
 */
package com.galtara.bubbles.action;

import com.galtara.event.PooledEvent;

public class ShotBounceAction extends PooledEvent {
  public int bounces;

  @Override
  public final Object getType() {
    return ActionType.SHOT_BOUNCE;
  }

  @Override
  public final void reset() {
    this.bounces = 0;
  }
}
