/*
 * Adds puzzle-mode sounds on top of the general game sound listener. Two distinct EventType enums
 * arrive through the same method, so each is matched with instanceof before its switch. The
 * suspensePlaying flag makes the suspense track start only once per stretch of dead-end events.
 * The flag is cleared again by a game start or an undo.
 */
package com.galtara.bubbles.popper;

import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.gameplay.GameSoundListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;

public final class PuzzleSoundHandler extends GameSoundListener {
    boolean suspensePlaying;

    public PuzzleSoundHandler() {
        super();
        this.suspensePlaying = false;
    }

    @Override
    public final void onEvent(PooledEvent event) {
        // The base listener handles its own events first, so the sounds added here come in
        // addition to the general ones.
        super.onEvent(event);
        if (event.getType() instanceof EventType) {
            switch ((EventType) event.getType()) {
                case START_GAME:
                    this.suspensePlaying = false;
                    break;
                default:
                    break;

            }
        }

        if (event.getType() instanceof com.galtara.game.event.EventType) {
            switch ((com.galtara.game.event.EventType) event.getType()) {
                case REACH_TARGET:
                    SoundPlayer.play("sounds/target_reached.wav");
                    return;
                case REACH_DEAD_END:
                    // A second REACH_DEAD_END before any START_GAME or UNDO finds the flag set and
                    // plays nothing.
                    if (!suspensePlaying) {
                        SoundPlayer.play("sounds/suspense.mp3");
                        suspensePlaying = true;
                    }
                    return;
                case UNDO:
                    this.suspensePlaying = false;
                    return;
            }
        }

    }
}
