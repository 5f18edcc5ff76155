package com.galtara.bubbles.action;

import com.galtara.event.LoseGameEvent;

/**
 * Reset calls super.reset first so the base event fields are cleared too.
 */
public class LevelFailAction extends LoseGameEvent {

  public int popped;
  public int dropped;
  public int chains;
  public int bonus;
  public int extra;

  @Override
  public final void reset() {
    super.reset();

    this.popped = 0;
    this.dropped = 0;
    this.chains = 0;
    this.bonus = 0;
    this.extra = 0;
  }
}
