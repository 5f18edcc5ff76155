package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event raised when no move is left before the target score is reached.
 */
public class ReachDeadEndEvent extends PooledEvent {

    public int level;
    public int score;
    public int target;
    public int moves;
    public int comboCount;

    @Override
    public final Object getType() {
        return EventType.REACH_DEAD_END;
    }

    /**
     * comboCount is not cleared by reset.
     */
    @Override
    public final void reset() {
        level    = 0;
        score = 0;
        target  = 0;
        moves  = 0;
    }
}
