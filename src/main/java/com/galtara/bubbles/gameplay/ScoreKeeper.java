/*
 * Keeps the running score from bubble deaths and posts an UpdateScoreEvent after each one. The
 * events field must be set before any death arrives.
 */
package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.action.ActionType;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.PooledEvent;
import com.galtara.event.UpdateScoreEvent;

public final class ScoreKeeper implements EventListener {

	private static int bonusPoints = 100;
	private static int comboPoints = 10;
	private int batchDeaths;
	public PooledEventDispatcher<PooledEvent> events;
	public int score;

	@Override
	public final void onEvent (Object event_) {
		PooledEvent event = (PooledEvent)event_;
		if (event.getType() instanceof ActionType) { switch ((ActionType)event.getType()) {

		case INDIVIDUAL_DIE: {
			IndividualDieAction e = (IndividualDieAction)event;
			if (e.falling) {
				// A falling bubble scores a flat 100.
				score += bonusPoints;
			} else {
				// Combo points scale with the number of batches started since the last park: each
				// pop in the second batch scores 20, and a pop before any batch starts scores 0.
				score += comboPoints * batchDeaths;
			}
			UpdateScoreEvent update = PooledEvent.obtain(UpdateScoreEvent.class);
			update.score = score;
			events.post(update);
			break; }

		case SHOT_PARK:
			batchDeaths = 0;
			break;

		case BATCH_DEATH_START:
			batchDeaths++;
			break;

		default: break; } }
	}

}
