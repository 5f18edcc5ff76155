package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.event.AdResultEvent;
import com.galtara.event.AdState;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.badlogic.gdx.Gdx;

/**
 * After an exit event, waits until no ad is processing and no ad may still be shown, then switches
 * to the main menu once. If the ad had already timed out at exit, the switch happens at once.
 * Otherwise it waits for a SHOWED, SKIPPED, FAILED or NO_FILL result.
 */
public final class InterstitialListener implements EventDispatcher.Listener {

	private boolean started = false;
	private boolean processing = false;
	private boolean adAllowed = true;

	@Override
	public final void onEvent (BaseEvent event) {
		if (event instanceof ExitGameEvent) {
			started = true;
			adAllowed = !GameEventListener.getAdTimedOut();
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
			// Clearing started makes the switch happen only once per exit.
			started = false;
			// The screen change goes through postRunnable so that it runs on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run () {
					BubbleGame.instance.setScreen(new MainMenuScreen());
				}
			});
		}
	}

}
