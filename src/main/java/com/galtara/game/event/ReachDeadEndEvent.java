package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event raised when a move reaches a dead end at the given cell.
 */
public class ReachDeadEndEvent extends PooledEvent {

    public int row;
    public int column;
    public int count;
    public int depth;
    public int index;

    @Override
    public final Object getType() {
        return EventType.REACH_DEAD_END;
    }

    /**
     * index is not cleared by reset.
     */
    @Override
    public final void reset() {
        row    = 0;
        column = 0;
        count  = 0;
        depth  = 0;
    }
}
