/*
 * Turns classic-mode game events into analytics and stored progress. Only events whose target is
 * ClassicGame (reported as Crosshair) or ClassicRound (reported as Classic) are handled. Wins and
 * losses log an event and send a level event with the shot total. Starts log a begin event and
 * advance the stored classic level.
 */
package com.galtara.bubbles.gameplay;

import static com.galtara.bubbles.LevelEventSender.LevelEvent.ValueKind.CONTINUOUS;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.LevelEventSender;
import com.galtara.bubbles.LevelEventSender.LevelEvent;
import com.galtara.bubbles.LevelRepository;
import com.galtara.bubbles.SessionStats;
import com.galtara.bubbles.action.LevelFailAction;
import com.galtara.bubbles.action.LevelWinAction;
import com.galtara.bubbles.board.ClassicGame;
import com.galtara.bubbles.board.ClassicRound;
import com.galtara.event.AbstractStatEvent;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.services.AnalyticsHolder;

public final class ClassicModeHandler implements EventListener {

	@Override
	public final void onEvent (Object event) { PooledEvent e = (PooledEvent)event;
		String mode = "Classic";
		// level number derived from the difficulty and bubble size settings
		int fakeLevel = (GamePreferences.getDifficulty().ordinal() + 1) * 10 +
			(GamePreferences.getBubbleSize().ordinal() + 1);
		if (e.target == ClassicGame.class) {
			mode = "Crosshair";
		} else if (e.target == ClassicRound.class) {
		} else { return; }
		if (e.getType() instanceof EventType) { switch ((EventType)e.getType()) {

		case WIN_GAME: {
			SessionStats.incrementCounter(AnalyticsHolder.UserProperty.WIN_CLASSIC);
			AnalyticsHolder.logEvent(mode + " Won",
					GamePreferences.getDifficulty().toString(),
					GamePreferences.getBubbleSize().toString(), 0L);
			// A WIN_GAME event here must be a LevelWinAction, and a LOSE_GAME event must be a
			// LevelFailAction, or the cast throws.
			AbstractStatEvent win = (LevelWinAction)event;
			LevelEvent le = new LevelEvent("win", Assets.levelsWad.id, mode, fakeLevel);
			le.appendField("shots", CONTINUOUS, win.total);
			LevelEventSender.sendLevelEvent(le);
			break; }

		case LOSE_GAME: {
			SessionStats.incrementCounter(AnalyticsHolder.UserProperty.LOSE_CLASSIC);
			AnalyticsHolder.logEvent(mode + " Lost",
					GamePreferences.getDifficulty().toString(),
					GamePreferences.getBubbleSize().toString(), 0L);
			AbstractStatEvent lost = (LevelFailAction)event;
			LevelEvent le = new LevelEvent("lose", Assets.levelsWad.id, mode, fakeLevel);
			le.appendField("shots", CONTINUOUS, lost.total);
			LevelEventSender.sendLevelEvent(le);
			break; }

		case START_GAME: {
			AnalyticsHolder.logEvent(mode + " Begin",
					GamePreferences.getDifficulty().toString(),
					GamePreferences.getBubbleSize().toString(), 0L);
			SessionStats.incrementCounter(AnalyticsHolder.UserProperty.NEW_GAME_CLASSIC);
			LevelRepository.LevelEntry entry = BubbleGame.instance.storage.getEntry(GameMode.CLASSIC.getKey());
			// The counter is incremented above before it is loaded, so number already includes
			// this game.
			int number = SessionStats.loadCounter(AnalyticsHolder.UserProperty.NEW_GAME_CLASSIC);
			// Example: stored level 4 and counter 7 save 7, while stored level 9 and counter 7
			// save 10.
			entry.level = Math.max(entry.level + 1, number);
			LevelRepository.saveEntry(GameMode.CLASSIC.getKey(), entry);
			break; }

		default: break; } }
	}

}
