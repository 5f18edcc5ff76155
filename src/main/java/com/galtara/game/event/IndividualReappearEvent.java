package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event raised when a piece of the given color reappears at x, y.
 */
public class IndividualReappearEvent extends PooledEvent {

    public float x;
   public float y;
    public int colorIndex;

    @Override
    public final Object getType() {
        return EventType.INDIVIDUAL_REAPPEAR;
    }

    @Override
    public final void reset() {
        x = 0.0f;
        y = 0.0f;
        colorIndex = 0;
    }
}
