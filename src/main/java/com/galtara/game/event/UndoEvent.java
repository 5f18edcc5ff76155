/*
 * A pooled undo event with no payload, so reset has nothing to clear.
 */
package com.galtara.game.event;

import com.galtara.event.PooledEvent;

public class UndoEvent extends PooledEvent {

    @Override
    public final Object getType() {
        return EventType.UNDO;
    }

    @Override
    public final void reset() {
    }
}
