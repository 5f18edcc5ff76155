/*
 * Tracks a pop rate that follows batch deaths. The constructor registers the tracker on the given
 * dispatcher, and each BATCH_DEATH_START replaces popRate with a value from that batch's pop
 * count, while other action types change nothing. The bubble array is kept as the reference passed
 * in.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.action.ActionType;
import com.galtara.bubbles.action.BatchDeathStartAction;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.widget.MathUtil;

public final class ComboTracker implements EventListener{

	float popsDue = 0;
	/**
	 * Each instance gets its own random speed between 0.5 and 1.5.
	 */
	float speed = MathUtil.randomFloatBetween(0.5f, 1.5f);
	float phase = 0;
	public float idleTime = 0f;

	PooledEventDispatcher<PooledEvent> eventBus;
	
	public Array<Bubble> bubbles;
	
	float popRate;
	
	public ComboTracker(PooledEventDispatcher<PooledEvent> eventBus, Array<Bubble> bubbles, float popRate)
	{
		this.eventBus = eventBus;
		this.bubbles = bubbles;
		this.popRate = popRate;
		
		// Registering here means the tracker gets events as soon as it is built, with no separate
		// subscribe call.
		eventBus.addListener(this);
	}
	

	@Override
	public final void onEvent(Object e) {
		
		PooledEvent event = (PooledEvent)e;
		if (event.getType() instanceof ActionType) {
			switch ((ActionType) event.getType()) {

			case SHOOT:
				break;
			case SHOT_PARK:
				break;
				
			case INDIVIDUAL_DIE:
				break;
			case BATCH_DEATH_START:
				BatchDeathStartAction bda = (BatchDeathStartAction)event;
				
				// The rate grows by 14 for every 3 pops and is capped at 20, so 3 pops give 14
				// and 5 or more pops give 20.
				popRate = Math.min( bda.popCount/3.f * 14.f, 20.f);
				// The new rate replaces the old one rather than adding to it, and zero pops give a
				// rate of 0.
				break;
			}
		}
	}
}
