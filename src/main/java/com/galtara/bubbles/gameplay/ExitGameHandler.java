/*
 * Applies a viewport scale when constructed and restores the default scale when an EXIT_GAME event
 * arrives, so the scale lasts from construction until exit.
 */
package com.galtara.bubbles.gameplay;

import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;

public final class ExitGameHandler implements EventListener {

	@Override
	public final void onEvent (Object event) { PooledEvent e = (PooledEvent)event;
		if (e.getType() instanceof EventType) { switch ((EventType)e.getType()) {

		case EXIT_GAME: Viewport.resetScale(); break;

		default: break; } }
	}

	public ExitGameHandler (float scale) {
		Viewport.setScale(scale);
	}
}
