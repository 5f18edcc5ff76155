/*
 * Turns game exit, win, lose and restart events into ad requests and reports each outcome back
 * through the same dispatcher as a skipped, processing, shown, failed or no-fill ad event.
 * dispatchEvent passes only those four event types on to the abstract handleEvent. The Builder's
 * withMode supplies the working listener for a game mode, and getListener supplies a do-nothing
 * fallback. In the mode listener, an ad-free purchase or a policy refusal yields a skipped event
 * posted on the main loop. Otherwise a timeout task races a rewarded-then-interstitial request,
 * and whichever side finishes first decides the reported event.
 */
package com.galtara.bubbles.gameplay.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ads.interstitial.InterstitialFactory;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.event.FailedAdEvent;
import com.galtara.event.GameEvent;
import com.galtara.event.NoFillAdEvent;
import com.galtara.event.ProcessingAdEvent;
import com.galtara.event.ShownAdEvent;
import com.galtara.event.SkippedAdEvent;
import com.galtara.services.AdManager;
import com.galtara.services.AdManager.AdCallback;
import com.galtara.services.AdManager.AdType;
import com.galtara.services.Logger;
import com.galtara.services.MockPurchases;

/**
 * Facilitates dispatching of ad events asynchronously
 */
public abstract class GameEventListener extends Group implements EventListener {
	/**
	 * Assigned by the Builder after the listener is created; handleEvent posts all of its results
	 * through it.
	 */
	protected PooledEventDispatcher<PooledEvent> dispatcher = null;
	/**
	 * Cleared once an interstitial has been dismissed.
	 */
	protected boolean interactive = true;
	/**
	 * Static and shared by every listener; once a timeout sets it, the guarded ad event posts stop
	 * for all of them.
	 */
	static boolean adTimedOut;
	
    public static boolean getAdTimedOut() {
		return adTimedOut;
	}

	@Override
	public void onEvent(Object object) {
		PooledEvent event = (PooledEvent) object;
		dispatchEvent(event);
	}

	/**
	 * Forwards exit, win, lose and restart events to handleEvent.
	 */
	public final void dispatchEvent(PooledEvent event) {
		// Action events and any other EventType value are dropped here without reaching
		// handleEvent.
		if (event.getType() instanceof EventType) {
			switch ((EventType) event.getType()) {
				case EXIT_GAME:
				case WIN_GAME:
				case LOSE_GAME:
				case RESTART:
					this.handleEvent(event);
					break;
				default:
					break;
			}
		}
	}

	public abstract void handleEvent(PooledEvent event);

	/**
	 * Builds the listener; without withMode, getListener returns one that ignores all
	 * forwarded events.
	 */
	public static final class Builder {
		protected GameMode mode;
		protected GameEventListener listener = null;
		private PooledEventDispatcher<PooledEvent> dispatcher = null;

		public Builder(PooledEventDispatcher<PooledEvent> dispatcher) {
			this.dispatcher = dispatcher;
		}

		public final Builder withMode(final GameMode mode) {
			this.mode = mode;
			final GameEventListener listener = new GameEventListener() {
				// True from a rewarded selection until an interstitial is dismissed or
				// unavailable; the timeout reads it to choose between Failed and NoFill.
				private boolean adSelected;
				private long timeoutSeconds = 6;
				@Override
				public final void onEvent(final Object object) {
					super.dispatchEvent((PooledEvent) object);
				}

				@Override
				public final void handleEvent(final PooledEvent event) {
					// The ad-free purchase is checked before the event type, so even a restart
					// posts a skipped event, with count −1.
					if (GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
						if(!adTimedOut) {
							// postRunnable defers the post to the application's main loop instead
							// of posting during the current dispatch.
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() { 
									SkippedAdEvent skipped = PooledEvent.obtain(SkippedAdEvent.class);
									skipped.count = -1;
									skipped.adType = "NONE";
									// Only this second assignment takes effect, so adType carries
									// the interstitial type name; the same holds for every ad
									// event built below.
									skipped.adType = AdType.INTERSTITIAL.name();
									dispatcher.post(skipped);
								}
							});
						}
						return;
					}
					if (event instanceof GameEvent) {
						// Runs for every game event, restart included, though restart matches no
						// case below and so gets no ad.
						InterstitialFactory.createPolicy(mode).setScreen(event);
						if (event.getType() instanceof EventType) {
							switch ((EventType) event.getType()) {
								case EXIT_GAME:
									// skip the ad unless the exit exemption rule lets it through
									if (((GameEvent) event).getCount() == GameConfig.exemptExitCount ||
											!GameConfig.exitExemptionEnabled) {
										if(!adTimedOut) {
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() { 
													SkippedAdEvent skippedEvent = PooledEvent.obtain(SkippedAdEvent.class);
													skippedEvent.count = ((GameEvent) event).getCount();
													skippedEvent.adType = "NONE";
													skippedEvent.adType = AdType.INTERSTITIAL.name();
													dispatcher.post(skippedEvent);
												}
											});
										}
										break;
									}
								// An exit that fails the test above has no break, so it falls
								// through to here and is handled like a win or loss.
								case WIN_GAME:
								case LOSE_GAME:
									// When the policy refuses a short ad, the trailing else branch
									// posts a skipped event instead.
									if (InterstitialFactory.createPolicy(mode).canShowShort()) {
										// Races the ad flow. After timeoutSeconds (6) it reports
										// Failed if an ad was selected but never finished,
										// otherwise NoFill. It then sets adTimedOut, which
										// silences every later post guarded by that flag.
										final Timer.Task timeout = new Timer().scheduleTask(new Timer.Task() {
											@Override
											public void run() {
												// fires when the ad flow has not finished in time
												if(adSelected) {
													adSelected = false;
													FailedAdEvent failedEvent = PooledEvent.obtain(FailedAdEvent.class);
													failedEvent.count = ((GameEvent) event).getCount();
													failedEvent.adType = "ALL";
													failedEvent.adType = AdType.INTERSTITIAL.name();
													dispatcher.post(failedEvent);
												} else {
													NoFillAdEvent noFillEvent = PooledEvent.obtain(NoFillAdEvent.class);
													noFillEvent.count = ((GameEvent) event).getCount();
													noFillEvent.adType = "ALL";
													noFillEvent.adType = AdType.INTERSTITIAL.name();
													dispatcher.post(noFillEvent);
												}
												adTimedOut = true;
												Logger.logException(new Exception("Ad Processing Timeout " + timeoutSeconds + " secs"));
											}
										}, timeoutSeconds);
										// canShowLong makes both requests use rewardedIds as the
										// ad list; otherwise interstitialNetworks is used and the
										// both-shown mark is never recorded.
										if(InterstitialFactory.createPolicy(mode).canShowLong()) {
											// A selection posts a processing event and sets
											// adSelected before the interstitial request is
											// scheduled.
											AdManager.showRewarded( new AdCallback() {
												@Override
												public void onAdSelected(String adId) {
													super.onAdSelected(adId);
													adSelected = true;
													if (!adTimedOut ) {
														ProcessingAdEvent processing = PooledEvent.obtain(ProcessingAdEvent.class);
														processing.count = ((GameEvent) event).getCount();
														processing.adType = "ALL";
														processing.adType = AdType.INTERSTITIAL.name();
														dispatcher.post(processing);
													}
													// The interstitial request starts adDelay later, or
													// at once if the timeout has already fired.
													new Timer().scheduleTask(new Timer.Task() {
														@Override
														public void run() {
															AdManager.showInterstitial( new AdCallback() {
																@Override
																public void onAdDismissed(String adId) {
																	super.onAdDismissed(adId);
																	// record stats
																	InterstitialFactory.createPolicy(mode).markShortShown();
																	// The both-shown mark is recorded only when the
																	// dismissed id appears in rewardedIds.
																	for (String offeredId : GameConfig.rewardedIds) {
																		if (adId.equals(offeredId)) {
																			InterstitialFactory.createPolicy(mode).markBothShown();
																			break;
																		}
																	}
																	
																	interactive = false;
																	adSelected = false;
																	// Cancelling the timeout stops it from posting a
																	// second outcome and from setting adTimedOut.
																	if (timeout != null) timeout.cancel();
																	if ((!adTimedOut )) {
																		ShownAdEvent shownAdEvent = PooledEvent.obtain(ShownAdEvent.class);
																		shownAdEvent.count = ((GameEvent) event).getCount();
																		shownAdEvent.adType = adId;
																		shownAdEvent.adType = AdType.INTERSTITIAL.name();
																		dispatcher.post(shownAdEvent);
																	}
																}
																
																@Override
																public void onAdUnavailable(String adId) { 
																	// A failure after a selection reports Failed, while
																	// an unavailable rewarded ad reports NoFill.
																	adSelected = false;
																	if (timeout != null) timeout.cancel();
																	if (!adTimedOut ) {
																		FailedAdEvent failedEvent = PooledEvent.obtain(FailedAdEvent.class);
																		failedEvent.count = ((GameEvent) event).getCount();
																		failedEvent.adType = adId;
																		failedEvent.adType = AdType.INTERSTITIAL.name();
																		dispatcher.post(failedEvent);
																	}
																}
															}, GameConfig.rewardedIds);
														}
													}, adTimedOut ? 0 : GameConfig.adDelay);
												}
												
												@Override
												public void onAdUnavailable(String adId) { 
													// Cancels the timeout and reports NoFill unless the
													// timeout has already fired; adSelected is not
													// changed here.
													if (timeout != null) timeout.cancel();
													if (!adTimedOut ) {
														NoFillAdEvent noFillEvent = PooledEvent.obtain(NoFillAdEvent.class);
														noFillEvent.count = ((GameEvent) event).getCount();
														noFillEvent.adType = adId;
														noFillEvent.adType = AdType.INTERSTITIAL.name();
														dispatcher.post(noFillEvent);
													}
												}
											}, GameConfig.rewardedIds);
										} else {
											// Same flow as above, except both requests use
											// interstitialNetworks and a dismissal records only
											// the short-shown mark.
											AdManager.showRewarded( new AdCallback() {
												@Override
												public void onAdSelected(String adId) {
													super.onAdSelected(adId);
													adSelected = true;
													if (!adTimedOut ) {
														ProcessingAdEvent processing = PooledEvent.obtain(ProcessingAdEvent.class);
														processing.count = ((GameEvent) event).getCount();
														processing.adType = "ALL";
														processing.adType = AdType.INTERSTITIAL.name();
														dispatcher.post(processing);
													}
													new Timer().scheduleTask(new Timer.Task() {
														@Override
														public void run() {
															AdManager.showInterstitial( new AdCallback() {
																@Override
																public void onAdDismissed(String adId) {
																	super.onAdDismissed(adId);
																	// record stats
																	InterstitialFactory.createPolicy(mode).markShortShown();
																	interactive = false;
																	adSelected = false;
																	if (timeout != null) timeout.cancel();
																	if ((!adTimedOut )) {
																		ShownAdEvent shownAdEvent = PooledEvent.obtain(ShownAdEvent.class);
																		shownAdEvent.count = ((GameEvent) event).getCount();
																		shownAdEvent.adType = adId;
																		shownAdEvent.adType = AdType.INTERSTITIAL.name();
																		dispatcher.post(shownAdEvent);
																	}
																}
																
																@Override
																public void onAdUnavailable(String adId) { 
																	adSelected = false;
																	if (timeout != null) timeout.cancel();
																	if (!adTimedOut ) {
																		FailedAdEvent failedEvent = PooledEvent.obtain(FailedAdEvent.class);
																		failedEvent.count = ((GameEvent) event).getCount();
																		failedEvent.adType = adId;
																		failedEvent.adType = AdType.INTERSTITIAL.name();
																		dispatcher.post(failedEvent);
																	}
																}
															}, GameConfig.interstitialNetworks);
														}
													}, adTimedOut ? 0 : GameConfig.adDelay);
												}
												
												@Override
												public void onAdUnavailable(String adId) { 
													if (timeout != null) timeout.cancel();
													if (!adTimedOut ) {
														NoFillAdEvent noFillEvent = PooledEvent.obtain(NoFillAdEvent.class);
														noFillEvent.count = ((GameEvent) event).getCount();
														noFillEvent.adType = adId;
														noFillEvent.adType = AdType.INTERSTITIAL.name();
														dispatcher.post(noFillEvent);
													}
												}
											}, GameConfig.interstitialNetworks);
										}
									} else {
										// The policy refused a short ad, so a skipped event
										// carrying the game event's count is reported.
										if (!adTimedOut ) {
											Gdx.app.postRunnable(new Runnable() {
									            @Override
									            public void run() { 
													SkippedAdEvent skipped = PooledEvent.obtain(SkippedAdEvent.class);
													skipped.count = ((GameEvent) event).getCount();
													skipped.adType = "NONE";
													skipped.adType = AdType.INTERSTITIAL.name();
													dispatcher.post(skipped);
												}
									        });
										}
									}
							}
						}
					}
				}
			};
			// The anonymous listener's dispatcher references resolve to this inherited field
			// rather than the Builder's, so its posts depend on this assignment.
			listener.dispatcher = this.dispatcher;
			// A later withMode call replaces this listener, but a reference already handed out
			// keeps the old one.
			this.listener = listener;
			return this;
		}

		public final GameEventListener getListener() {
			// Creates the do-nothing listener once and then keeps it; its dispatcher stays null
			// because it never posts.
			if (this.listener == null)
				this.listener = new GameEventListener() {
					@Override
					public final void onEvent(final Object object) {
						super.dispatchEvent((PooledEvent) object);
					}

					@Override
					public final void handleEvent(PooledEvent event) {
					}
				};
			return this.listener;
		}


	}

}
