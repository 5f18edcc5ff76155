/*
 * Builds the back-button listener for a board screen. The returned listener keeps one flag, set by
 * AdState events, that blocks back presses while an ad is processing. Otherwise a press first
 * tries to close the top popup. Only if none closed does it either open a pause popup or post an
 * exit event that carries the level number.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.board.BaseScreen;
import com.galtara.bubbles.board.BoardGame;
import com.galtara.bubbles.popup.PausePopup;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.event.AdState;
import com.galtara.event.BackPressEvent;
import com.galtara.event.BaseEvent;
import com.galtara.event.ExitGameEvent;
import com.galtara.event.ValueEvent;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

public final class BackPressListenerFactory {

	public static EventDispatcher.Listener createListener (
			final BoardGame screen, final PooledEventDispatcher<PooledEvent> eventSink,
			final Group root)
	{
		return new EventDispatcher.Listener() {
			private boolean processing = false;
			@Override
			public final void onEvent (BaseEvent event) {
				// The AdState check runs before the back-press check, so the flag is always up to
				// date for the same event.
				if (event.getType() instanceof AdState) { switch ((AdState)event.getType()) {
				case PROCESSING:
					processing = true;
					break;
				default:
					processing = false; break; } }

				// Because of short-circuit order, closeTop is not called while an ad is
				// processing, so such a press neither closes a popup nor does anything else.
				if (event instanceof BackPressEvent && !processing && !PopupManager.closeTop()) {
					if (GameConfig.usePausePopup) {
						PausePopup pop = new PausePopup(screen, eventSink);
						root.addActor(pop);
						PopupManager.push(pop);
					} else {
						ValueEvent exit = PooledEvent.obtain(ExitGameEvent.class);
						// The count stays -1 when the screen is not a BaseScreen;
						// RevealListenerFactory reads this count as the level number.
						exit.count = -1;
						if (screen instanceof BaseScreen) {
							int levelNumber = ((BaseScreen)screen).getLevel();
							exit.count = levelNumber;
						}
						eventSink.post(exit);
					}
				}
			}
		};
	}

}
