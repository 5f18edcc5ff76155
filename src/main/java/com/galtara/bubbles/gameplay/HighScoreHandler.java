/*
 * Records the highest completed level for one mode. On WIN_GAME it reads the level from the
 * event's count and saves it to the repository only if it exceeds the level stored for that mode.
 */
package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.LevelRepository;
import com.galtara.event.Countable;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.event.WinGameEvent;

public final class HighScoreHandler implements EventListener {
	private LevelRepository records;
	private String modeName;

	@Override
	public final void onEvent (Object event) { PooledEvent e = (PooledEvent)event;
		if (e.getType() instanceof EventType) { switch ((EventType)e.getType()) {

		case START_GAME: {
			LevelRepository.LevelStatus status = new LevelRepository.LevelStatus();
			break; }

		case WIN_GAME: {
			LevelRepository.LevelStatus status = new LevelRepository.LevelStatus();
			status.completed = true;
			if (e instanceof Countable) {
				Countable c = (Countable)e;
				// Stars take the score of a Countable event whenever that score is larger than the
				// starting value.
				status.stars = Math.max(status.stars, c.getScore());
			}
			LevelRepository data = records;
			String mode = modeName;
			int level = ((WinGameEvent)e).count;
			// Example: with stored level 5, a win with count 7 saves 7, and a win with count 3
			// leaves 5. The event must be a WinGameEvent.
			if (status.completed && data.getEntry(mode).level < level) {
				LevelRepository.LevelEntry entry = data.getEntry(mode);
				entry.level = level;
				LevelRepository.saveEntry(mode, entry);
			}
			break; }

		case LOSE_GAME: break;

		default: break; } }
	}

	public HighScoreHandler (LevelRepository records, String modeName) {
		this.modeName = modeName;
		this.records = records;
	}
}
