/*
 * Reports the screen's score and the number of games started to ScreenTracker. The constructor
 * reports the initial score with zero starts. START_GAME counts starts, and wins and losses report
 * their event count as the score.
 */
package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.ScreenTracker;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.LoseGameEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.WinGameEvent;

public final class ScoreTracker implements EventListener {

	private int startCount = 0;
	private int lastScore;
	private ScreenTracker.Screen screen;

	@Override
	public final void onEvent (Object e_) { PooledEvent e = (PooledEvent)e_;
		if (e.getType() instanceof EventType) { switch ((EventType)e.getType()) {

		case WIN_GAME:
			// A win event must be a WinGameEvent and a loss event a LoseGameEvent, or the cast
			// throws.
			lastScore = ((WinGameEvent)e).count;
			ScreenTracker.getInstance().setScreen(screen, lastScore, startCount);
			break;

		case LOSE_GAME:
			lastScore = ((LoseGameEvent)e).count;
			ScreenTracker.getInstance().setScreen(screen, lastScore, startCount);
			break;

		case START_GAME: startCount++; break;

		default: break; } }
	}
	
	
	public ScoreTracker (ScreenTracker.Screen screen, int initialScore) {
		lastScore = initialScore;
		this.screen = screen;
		ScreenTracker.getInstance().setScreen(screen, lastScore, 0);
	}

}
