/*
 * Contract for deciding when short and long interstitial ads may show and for recording when they
 * did, given the current screen event and game mode.
 */
package com.galtara.bubbles.ads.interstitial;

import com.galtara.bubbles.GameMode;
import com.galtara.event.PooledEvent;

public interface InterstitialRule
{		
	public void		setScreen(PooledEvent event);
	public void 	setMode(GameMode gameMode);
	public boolean 	canShowShort();
	public boolean 	canShowLong();
	public void 	markShortShown();
	public void 	markBothShown();
}
