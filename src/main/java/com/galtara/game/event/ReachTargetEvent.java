package com.galtara.game.event;

import com.galtara.event.PooledEvent;

/**
 * Event raised when the score first reaches the target.
 */
public class ReachTargetEvent extends PooledEvent {

    public int score;
    public int target;

    @Override
    public final Object getType() {
        return EventType.REACH_TARGET;
    }

    @Override
    public final void reset() {
        score    = 0;
        target = 0;
    }
}
