/*
 * Level-loss event adding miss, cluster, dropped, shot and roof-move counts; reset runs the parent
 * reset first, then zeroes them.
 */
package com.galtara.bubbles.action;

import com.galtara.event.LoseGameEvent;

public class LevelFailAction extends LoseGameEvent {

  public int missCount;
  public int clusterHits;
  public int droppedHits;
  public int shots;
  public int roofMoves;

  @Override
  public final void reset() {
    super.reset();

    this.missCount = 0;
    this.clusterHits = 0;
    this.droppedHits = 0;
    this.shots = 0;
    this.roofMoves = 0;
  }
}
