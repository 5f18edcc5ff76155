/*
 * Interval rule that steps through its intervals and wraps back to the first after the last, so
 * with three entries the index runs 0, 1, 2, 0.
 */
package com.galtara.bubbles.ads.interstitial;

import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;

import java.util.Date;

public final class CyclingIntervalRule extends ListIntervalRule
{				
	public CyclingIntervalRule(GameMode gameMode, long[] intrvals, int minLevel, boolean allowExit)
	{				
		super(gameMode, intrvals, minLevel, allowExit);
	}
			
	@Override
	public final void markShortShown() {
		
		GamePreferences.getPrefs().putLong("LAST_SHOWED_SHORT_INT_KEY", new Date().getTime()).flush();
		// Needs a non-empty array; a length of zero throws ArithmeticException.
		index = (index + 1) % intervals.length;
	}
}
