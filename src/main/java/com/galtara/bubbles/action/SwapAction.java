/*
 * Stat event for swapping two bubble kinds; reset runs the parent reset, then clears both kinds.
 */
package com.galtara.bubbles.action;

import com.galtara.bubbles.BubbleUtils;
import com.galtara.event.AbstractStatEvent;

public class SwapAction extends AbstractStatEvent {

  public BubbleUtils.BubbleKind first;
  public BubbleUtils.BubbleKind second;

  @Override
  public final Object getType() {
    return ActionType.SWAP;
  }

  @Override
  public final void reset() {
    super.reset();

    this.first = null;
    this.second = null;
  }
}
