package com.galtara.bubbles.board;

import com.badlogic.gdx.Screen;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

public abstract class BaseScreen extends BoardGame {

	public BaseScreen(PooledEventDispatcher<PooledEvent> events) {
		super(events);
	}
	
	/** Starts the level after the current one. */
	public abstract void nextLevel();
	
	/** @return The current level. */
	public abstract int getLevel();
	
	/** @return The mode's last level. */
	public abstract int getLastLevel();
	
	/** @return The mode's menu screen, shown after the level. */
	public abstract Screen getNextScreen();
}
