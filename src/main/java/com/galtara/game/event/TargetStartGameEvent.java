/*
 * A start-game event that also carries the target score, which reset clears.
 */
package com.galtara.game.event;

public class TargetStartGameEvent extends com.galtara.event.StartGameEvent {
    public int targetScore;

    @Override
    public final void reset() {
        super.reset();
        this.targetScore = 0;
    }
}
