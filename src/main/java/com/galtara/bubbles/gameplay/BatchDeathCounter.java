/*
 * Counts batch-death starts between shot parks. When a batch ends after three or more starts, it
 * schedules a pooled task on libGDX's Timer that plays a bonus sound. START_GAME and SHOT_PARK
 * reset the count.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.action.ActionType;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;

public final class BatchDeathCounter implements EventListener {

	int deathsInBatch = 0;

	@Override
	public final void onEvent (Object event_) {
		PooledEvent event = (PooledEvent)event_;
		if (event.getType() instanceof EventType) { switch ((EventType)event.getType()) {
			case START_GAME: deathsInBatch = 0; break;
			default: break; } }

		if (event.getType() instanceof ActionType) { switch ((ActionType)event.getType()) {

		case INDIVIDUAL_DIE: break;
		case SHOOT: break;

		case SHOT_PARK:
			deathsInBatch = 0;
			break;

		case BATCH_DEATH_START: deathsInBatch++; break;
		case BATCH_DEATH_END:
			// The count is not reset here, so each later batch end before the next park can fire
			// another reward with a larger size.
			if (deathsInBatch >= 3) {
				ComboReward reward = Pools.get(ComboReward.class).obtain();
				reward.batchSize = deathsInBatch;
				Timer.post(reward);
			}
			break;

		default: break; } }
	}

	/**
	 * A pooled task; run returns it to its pool, and reset clears batchSize before reuse.
	 */
	private static class ComboReward extends Timer.Task implements Pool.Poolable {

		int batchSize = 0;

		@Override
		public void run () {
			if (batchSize >= 3) {
				// The bonus index starts at zero for a batch of three: 3 gives 0, 5 gives 2.
				SoundPlayer.playBonus(batchSize - 3);
			}
			// Freeing comes last and returns this task to the pool, where reset clears batchSize
			// before reuse.
			Pools.get(ComboReward.class).free(this);
		}

		@Override
		public final void reset () {
			batchSize = 0;
		}

	}

}
