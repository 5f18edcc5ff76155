/*
 * Level-start event with start, row, move and extra counters; reset runs the parent reset before
 * zeroing them.
 */
package com.galtara.bubbles.action;

import com.galtara.event.StartGameEvent;

public class LevelStartAction extends StartGameEvent {
  public int startCount;
  public int rowCount;
  public int moves;
  public int startExtra;

  @Override
  public final void reset() {
    super.reset();

    this.startCount = 0;
    this.rowCount = 0;
    this.moves = 0;
    this.startExtra = 0;
  }
}
