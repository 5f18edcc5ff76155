/*
 * Reports a level's start, win and loss to analytics under the given level name. Wins and losses
 * log a summary event and send a level event with shots, roof moves, pops and falls. Wins also log
 * a level-up, and starts log the start count.
 */
package com.galtara.bubbles.gameplay;

import static com.galtara.bubbles.LevelEventSender.LevelEvent.ValueKind.CONTINUOUS;
import static com.galtara.bubbles.LevelEventSender.LevelEvent.ValueKind.DISCRETE;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.LevelEventSender;
import com.galtara.bubbles.LevelEventSender.LevelEvent;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.ValueEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.StartGameEvent;
import com.galtara.services.AnalyticsHolder;

public final class LevelEventLogger implements EventListener {

	String levelName;

	@Override
	public final void onEvent (Object event_) {
		PooledEvent event = (PooledEvent)event_;
		if (event.getType() instanceof EventType) { switch ((EventType)event.getType()) {

		// The "shots" field carries win.shots and "roof_moves" carries win.roofMoves, the same two
		// values given to logEvent.
		case WIN_GAME: {
			// WIN_GAME events must be LevelWinAction instances, and LOSE_GAME and START_GAME
			// events likewise need LevelFailAction and StartGameEvent.
			LevelWinAction win = (LevelWinAction)event;
			AnalyticsHolder.logEvent(
				levelName + " Won",
				""+win.count,
				Integer.toString(win.roofMoves),
				Long.valueOf(win.shots));

			// Only a win logs a level-up, using the level number from count.
			AnalyticsHolder.logLevelUp(levelName, win.count);

			LevelEvent le = new LevelEvent("win", Assets.levelsWad.id, levelName, win.count);
			le.appendField("shots",      DISCRETE,   win.shots);
			le.appendField("roof_moves", DISCRETE,   win.roofMoves);
			// Pops and falls are sent as continuous values, while shots and roof moves are sent as
			// discrete ones.
			le.appendField("pops",       CONTINUOUS, win.clusterHits);
			le.appendField("falls",      CONTINUOUS, win.droppedHits);
			LevelEventSender.sendLevelEvent(le);
			return; }

		case LOSE_GAME: {
			LevelFailAction lost = (LevelFailAction)event;
			AnalyticsHolder.logEvent(
				levelName + " Lost",
				""+lost.count,
				Integer.toString(lost.roofMoves),
				Long.valueOf(lost.shots));

			LevelEvent le = new LevelEvent("lose", Assets.levelsWad.id, levelName, lost.count);
			le.appendField("shots",      DISCRETE,   lost.shots);
			le.appendField("roof_moves", DISCRETE,   lost.roofMoves);
			le.appendField("pops",       CONTINUOUS, lost.clusterHits);
			le.appendField("falls",      CONTINUOUS, lost.droppedHits);
			LevelEventSender.sendLevelEvent(le);
			return; }

		case START_GAME: {
			ValueEvent e = (StartGameEvent)event;
			// The start event's count is sent as a string, with an empty second field and a zero
			// value.
			AnalyticsHolder.logEvent(levelName + " Start", ""+e.count, "", 0L);
			break; }

		default: break; } }
	}

	public LevelEventLogger (String levelName) {
		this.levelName = levelName;
	}

}
