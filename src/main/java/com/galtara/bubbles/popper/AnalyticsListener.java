/*
 * Reports game outcomes to analytics. onEvent casts each incoming object to PooledEvent and checks
 * its type against two separate EventType enums: the game package's enum for losses, and the
 * generic event package's enum for starts and wins. Losses and wins each go both to
 * AnalyticsHolder.logEvent and to a LevelEvent sent through LevelEventSender, and wins also call
 * logLevelUp. The only state is the player name, which prefixes each logEvent label, and the time
 * of the last reported loss.
 */
package com.galtara.bubbles.popper;

import com.galtara.bubbles.LevelEventSender;
import com.galtara.bubbles.LevelEventSender.LevelEvent;
import com.galtara.bubbles.LevelEventSender.LevelEvent.ValueKind;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;
import com.galtara.event.StartGameEvent;
import com.galtara.game.event.EventType;
import com.galtara.game.event.ReachDeadEndEvent;
import com.galtara.game.event.ScoreEvent;
import com.galtara.services.AnalyticsHolder;

public final class AnalyticsListener implements EventListener {
	
	String playerName;
	
	/**
	 * Starting at zero puts the epoch far in the past, so the first loss passes the time check.
	 */
	private long lastLossTime = 0;

	public AnalyticsListener(String name){
		this.playerName = name;
	}
	
	@Override
	public final void onEvent(Object e) {
		PooledEvent event=(PooledEvent)e;
		if (event.getType() instanceof EventType) {
			
			switch ((EventType) event.getType()) {

			case REACH_DEAD_END: {
				// minutes since the last reported loss
				if((System.currentTimeMillis()-lastLossTime)/1000f/60f > 0.6)
				{
					// Losses within 0.6 minutes (36 seconds) of the last reported loss are skipped
					// entirely, with no log and no level event.
					ReachDeadEndEvent rde=(ReachDeadEndEvent)event;
					// The score is sent as the value, as in the level event below.
					AnalyticsHolder.logEvent(playerName+" Lost", ""+rde.level, Integer.toString(rde.moves), rde.score);
					
					// The dead-end level becomes the LevelEvent's level. The combo count is sent
					// under the field name undo_sprees.
					LevelEvent le = new LevelEvent("lose","1", playerName, rde.level);
					le.appendField("score", ValueKind.CONTINUOUS, rde.score);
					le.appendField("moves", ValueKind.DISCRETE, rde.moves);
					le.appendField("undo_sprees", ValueKind.DISCRETE, rde.comboCount);
					LevelEventSender.sendLevelEvent(le);
					
					// Only reported losses move this timestamp, so a run of skipped losses does
					// not keep pushing the window forward.
					lastLossTime=System.currentTimeMillis();
				}
				break;
			}
				
			}
		}

		
		// This check is independent of the one above, and one event's type can match only one of
		// the two enums.
		if (event.getType() instanceof com.galtara.event.EventType) {
			
			switch ((com.galtara.event.EventType) event.getType()) {

			case START_GAME: {
				StartGameEvent sge=(StartGameEvent)event;
				// The start count takes the second slot, with an empty third argument and a zero
				// value.
				AnalyticsHolder.logEvent(playerName+" Start", ""+sge.count, "", 0l);
				break;
			}
			case WIN_GAME:
				 ScoreEvent se=(ScoreEvent)event;
				 AnalyticsHolder.logEvent(playerName+" Won", se.count+"",
				 Integer.toString(se.moves), se.score);
				 // logLevelUp gets the same count that is sent as the win's level.
				 AnalyticsHolder.logLevelUp(playerName, se.count);
				 
				 LevelEvent le = new LevelEvent("win", "1", playerName, se.count);
				 le.appendField("score", ValueKind.CONTINUOUS, se.score);
				 le.appendField("moves", ValueKind.DISCRETE, se.moves);
				 le.appendField("undo_sprees", ValueKind.DISCRETE, se.comboCount);
				 LevelEventSender.sendLevelEvent(le);
				 
				break;
			}
		}
	}
}
