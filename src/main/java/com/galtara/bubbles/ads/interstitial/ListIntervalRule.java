/*
 * Interval rule that walks a list of millisecond gaps between short ads, moving one step per shown
 * ad and staying on the last entry. Long ads are never allowed, and markBothShown() records
 * nothing. Outside CLASSIC the same level gate as FixedIntervalRule applies. After more than 30
 * minutes without a short ad, the list starts again from the first gap.
 */
package com.galtara.bubbles.ads.interstitial;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.event.EventType;
import com.galtara.event.GameEvent;
import com.galtara.event.PooledEvent;

import java.util.Date;

public class ListIntervalRule implements InterstitialRule
{
	protected GameEvent 	gameScreen;
	protected int 			index = 0;
	protected GameMode 		mode;
	protected long[] 		intervals;
	protected int 			minAdsLevel;
	protected boolean 		allowExitGame;
							
	public ListIntervalRule(GameMode gameMode, long[] intrvals, int minLevel, boolean allowExit)
	{				
		mode = gameMode;
		intervals = intrvals;
		minAdsLevel = minLevel;
		allowExitGame = allowExit;
	}
		
	@Override
	public final void setScreen(PooledEvent event) {
		
		if (event instanceof GameEvent)
			gameScreen = (GameEvent)event;
	}
	
	@Override
	public final boolean canShowShort() {
		
		if (mode != GameMode.CLASSIC && gameScreen.getCount() < minAdsLevel) {
			
			if (!allowExitGame || gameScreen.getType() != EventType.EXIT_GAME)
				return false;
		}
		
		// start over from the first interval after 30 minutes without an ad
		if ( (new Date().getTime() - GamePreferences.getPrefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0L)) > 1800000L) {
			index = 0;
		}
		
		// With intervals 60000 and 180000, the first ad needs one minute since the last ad and
		// every later ad needs three minutes; the array must not be empty.
		return ((new Date().getTime() - GamePreferences.getPrefs().getLong("LAST_SHOWED_SHORT_INT_KEY", 0L)) >= intervals[index]);
	}
	
	@Override
	public final boolean canShowLong() {
		return false;
	}

	@Override
	public void markShortShown() {
		
		GamePreferences.getPrefs().putLong("LAST_SHOWED_SHORT_INT_KEY", new Date().getTime()).flush();
		
		// Stops at the last entry, so the final gap repeats; CyclingIntervalRule wraps instead.
		if (index < intervals.length - 1)
			index++;
	}
	
	@Override
	public final void markBothShown() {}
	
	@Override
	public final void setMode(GameMode gameMode) {
		mode = gameMode;
	}
}
