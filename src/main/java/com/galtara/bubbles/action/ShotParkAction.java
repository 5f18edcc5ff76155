/*
 * Pooled event carrying whether a shot parked, which reset sets back to false.
 */
package com.galtara.bubbles.action;

import com.galtara.event.PooledEvent;

public class ShotParkAction extends PooledEvent {

  public boolean parked;

  @Override
  public final Object getType() {
    return ActionType.SHOT_PARK;
  }

  @Override
  public final void reset() {
    this.parked = false;
  }
}
