/*
 * Plays sound effects for pooled game events. Shot, park and single-bubble-death actions each map
 * to a sound, as do win and lose game events, and a single death passes a random value between 0.5
 * and 1.5 to the pop sound. As a scene Actor it also adds each frame's delta to a timer, which a
 * batch-death start resets to 1000.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.action.ActionType;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.widget.MathUtil;

public class GameSoundListener extends Actor implements EventListener<PooledEvent> {
	int ticks = 0;
	float batchDeathTimer = 1000;
	float elapsedTime = 0;
	
	@Override
	public void onEvent(PooledEvent event) {
		if (event.getType() instanceof ActionType) {
		    switch ((ActionType) event.getType()) {
		    case SHOOT:
		    	SoundPlayer.play("sounds/cannon_pop.wav");
		        break;
		    case SHOT_PARK:
		    	SoundPlayer.play("sounds/bub_park.wav");
		        break;
		    case INDIVIDUAL_DIE:
		    	SoundPlayer.playRandomPop(MathUtil.randomFloatBetween(0.5f, 1.5f));
		        break;
		    case SHOT_BOUNCE:
		        break;
		    case BATCH_DEATH_START:
		    	batchDeathTimer = 1000;
		        break;
		    }
		} else if (event.getType() instanceof EventType) {
			switch ((EventType) event.getType()) {
		    case START_GAME:
		        break;
		    case WIN_GAME:
				SoundPlayer.play("sounds/win.wav");
		        break;
		    case LOSE_GAME:
				SoundPlayer.play("sounds/lose.wav");
		        break;
		    }
		}
	}

    @Override
    public final void act(float delta) {
    	// Runs on each stage act, so the timer counts up in seconds of delta from its last reset.
    	batchDeathTimer += delta;
    }
	
}
