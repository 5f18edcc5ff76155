package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event raised when the target cell is reached.
 */
public class ReachTargetEvent extends PooledEvent {

    public int row;
    public int column;

    @Override
    public final Object getType() {
        return EventType.REACH_TARGET;
    }

    @Override
    public final void reset() {
        row    = 0;
        column = 0;
    }
}
