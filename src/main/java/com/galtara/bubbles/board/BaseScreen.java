package com.galtara.bubbles.board;

import com.badlogic.gdx.o;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;

public abstract class BaseScreen extends BaseGameScreen {

	public BaseScreen(PooledEventDispatcher<PooledEvent> events) {
		super(events);
	}
	
	public abstract void nextTurn();
	
	public abstract int getTurn();
	
	public abstract int getLevelNumber();
	
	public abstract o getBackground();
}
