/*
 * Builds a listener that moves to the screen's next screen after an exit event, once any ad has
 * finished or is ruled out. Every period-th level goes through a rate-us screen first. It keeps
 * the same started, processing and ad-allowed flags as InterstitialListener, and takes the level
 * from the exit event's count.
 */
package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.RateUsScreen;
import com.galtara.event.AdResultEvent;
import com.galtara.event.AdState;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.badlogic.gdx.Gdx;

public final class RevealListenerFactory {

	public static EventDispatcher.Listener createRevealListener (final BaseScreen screen, final int period) {
		return new EventDispatcher.Listener() {
			private int levelNumber;
			private boolean started = false;
			private boolean processing = false;
			private boolean adAllowed = true;

			@Override
			public final void onEvent (BaseEvent event) {
				if (event instanceof ExitGameEvent) {
					started = true;
					adAllowed = !GameEventListener.getAdTimedOut();
					levelNumber = ((ExitGameEvent)event).count;
				}
				if (event instanceof AdResultEvent) { switch ((AdState)event.getType()) {
				case SHOWED:
				case SKIPPED:
				case FAILED:
				case NO_FILL:
					processing = false;
					adAllowed = false;
					break;
				case PROCESSING:
					processing = true;
				default: break; } }

				if (started && !processing && !adAllowed) {
					started = false;
					// Example with period 5: levels 5 and 10 show RateUsScreen, while level 7, or
					// -1 from a screen that is not a BaseScreen, goes straight to the next screen.
					if (levelNumber % period == 0) {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run () {
								// getNextScreen is called only when the runnable runs on the
								// render thread.
								BubbleGame.instance.setScreen(new RateUsScreen(screen.getNextScreen()));
							}
						});
					} else {
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run () {
								BubbleGame.instance.setScreen(screen.getNextScreen());
							}
						});
					}
				}
			}
		};
	}

}
