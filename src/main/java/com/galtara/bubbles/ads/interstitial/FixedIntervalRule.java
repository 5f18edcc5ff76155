/*
 * Interstitial rule with one short and one long interval. canShowShort() compares the milliseconds
 * since the last short ad, stored in preferences, with shortInterval. canShowLong() compares the
 * engagement time since the last long ad with longInterval. Outside CLASSIC mode, both checks
 * first require the current game event's count to reach minAdsLevel, unless exit-game ads are
 * allowed and the event is an exit. markShortShown() and markBothShown() store the times these
 * checks read.
 */
package com.galtara.bubbles.ads.interstitial;

import com.galtara.bubbles.EngagementTracker;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.event.EventType;
import com.galtara.event.GameEvent;
import com.galtara.event.PooledEvent;

import java.util.Date;

public final class FixedIntervalRule implements InterstitialRule
{			
	private GameEvent gameScreen;
	private int shortInterval;
	private int longInterval;
	private int minAdsLevel;
	private boolean allowExitGame;
	private GameMode mode;
				
	public FixedIntervalRule(GameMode gameMode, int shortInt, int longInt, int minLevel, boolean allowExit)
	{				
		shortInterval = shortInt;
		longInterval = longInt;
		minAdsLevel = minLevel;
		allowExitGame = allowExit;
		mode = gameMode;
	}
		
	@Override
	public final void setScreen(PooledEvent event) {
		
		if (event instanceof GameEvent)
			gameScreen = (GameEvent)event;
	}
	
	@Override
	public final boolean canShowShort() {
		
		// Reads gameScreen, so outside CLASSIC a GameEvent must already have been passed to
		// setScreen.
		if (mode != GameMode.CLASSIC && gameScreen.getCount() < minAdsLevel) {
			
			if (!allowExitGame || gameScreen.getType() != EventType.EXIT_GAME)
				return false;
		}
		
		// With no stored time, the default of 0 makes the gap the full epoch time, so the first
		// short ad passes as soon as the level gate does.
		return ((new Date().getTime() - GamePreferences.getPrefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0L)) >= shortInterval);
	}

	@Override
	public final boolean canShowLong() {
			
		if (mode != GameMode.CLASSIC && gameScreen.getCount() < minAdsLevel) {
			
			if (!allowExitGame || gameScreen.getType() != EventType.EXIT_GAME)
				return false;
		}
		
		long lastShownLong = GamePreferences.getPrefs().getLong("LAST_SHOWED_LONG_INT_KEY", 0L);
		long engTime = EngagementTracker.getEngagementTime(lastShownLong);
		return (engTime >= longInterval);
	}

	@Override
	public final void markShortShown() {
		GamePreferences.getPrefs().putLong("LAST_SHOWED_SHORT_INT_KEY", new Date().getTime()).flush();
	}
	
	@Override
	public final void markBothShown() {
		// Writes both keys, so a long ad also restarts the short interval.
		GamePreferences.getPrefs().putLong("LAST_SHOWED_LONG_INT_KEY", new Date().getTime()).flush();
		GamePreferences.getPrefs().putLong("LAST_SHOWED_SHORT_INT_KEY", new Date().getTime()).flush();
	}
	
	@Override
	public final void setMode(GameMode gameMode) {
		mode = gameMode;
	}
}
