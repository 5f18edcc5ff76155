package com.galtara.game.event;

/**
 * Adds a second counter to the engine's start event and clears it on reset.
 */
public class StartGameEvent extends com.galtara.event.StartGameEvent {
    public int count2;

    @Override
    public final void reset() {
        super.reset();
        this.count2 = 0;
    }
}
