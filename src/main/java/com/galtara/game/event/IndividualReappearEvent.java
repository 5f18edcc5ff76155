package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event to make pieces reappear one at a time after a delay.
 */
public class IndividualReappearEvent extends PooledEvent {

    public float delay;
   public float elapsed;
    public int count;

    @Override
    public final Object getType() {
        return EventType.INDIVIDUAL_REAPPEAR;
    }

    @Override
    public final void reset() {
        delay = 0.0f;
        elapsed = 0.0f;
        count = 0;
    }
}
