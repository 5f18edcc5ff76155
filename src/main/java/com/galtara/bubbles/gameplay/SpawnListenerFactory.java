package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.board.GameScreen;
import com.galtara.bubbles.popup.PausePopup;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.event.AdState;
import com.galtara.event.BackPressEvent;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.galtara.core.event.GameLevelEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

/**
 * Builds the back-button handler used on a game screen.
 */
public final class SpawnListenerFactory {

	public static EventDispatcher.Listener createListener (
			final GameScreen screen, final PooledEventDispatcher<PooledEvent> eventSink,
			final com.badlogic.gdx.scenes.scene2d.e root)
	{
		return new EventDispatcher.Listener() {
			private boolean processing = false;
			@Override
			public final void onEvent (BaseEvent event) {
				// Every ad-state event other than PROCESSING clears the flag, so the back key
				// works again once an ad reports any result.
				if (event.getType() instanceof AdState) { switch ((AdState)event.getType()) {
				case PROCESSING:
					processing = true;
					break;
				default:
					processing = false; break; } }

				// closeTop runs only when no ad is processing; if it closes a popup, this press
				// does nothing more.
				if (event instanceof BackPressEvent && !processing && !PopupManager.closeTop()) {
					if (GameConfig.usePausePopup) {
						PausePopup pop = new PausePopup(screen, eventSink);
						root.b(pop);
						PopupManager.push(pop);
					} else {
						// The level stays -1 unless the screen is a BaseScreen that can report its
						// level.
						GameLevelEvent exit = (ExitGameEvent)PooledEvent.obtain(ExitGameEvent.class);
						exit.level = -1;
						if (screen instanceof BaseScreen) {
							int levelNumber = ((BaseScreen)screen).getLevel();
							exit.level = levelNumber;
						}
						eventSink.post(exit);
					}
				}
			}
		};
	}

}
