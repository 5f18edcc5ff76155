/*
 * Stat event for a shot that holds the shot bubble's kind; reset clears the kind.
 */
package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.AbstractStatEvent;

public class ShootAction extends AbstractStatEvent {

  public BubbleUtils.BubbleKind kind;

  @Override
  public final Object getType() {
    return ActionType.SHOOT;
  }

  @Override
  public final void reset() {
    this.kind = null;
  }
}
