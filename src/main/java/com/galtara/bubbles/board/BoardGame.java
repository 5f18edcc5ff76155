package com.galtara.bubbles.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.GameMode;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.PooledEvent;
import com.galtara.event.PooledEventDispatcher;
import com.galtara.widget.PointerTracker;

/**
 * Base class for the game screens.
 * 
 */
public abstract class BoardGame extends Actor implements MessageLifecycle {

	/** States of a board; READY is the intro, before the first touch. */
	public static final class GameState {
		/**
		 * Values start at 1, so a state of 0 means none has been set.
		 */
		public static final int READY = 1;
		public static final int PLAYING = 2;
		public static final int WON = 3;
		public static final int LOST = 4;

		/**
		 * Private; allStates() hands out copies so callers cannot change it.
		 */
		private static final int[] ALL_STATES = { READY, PLAYING, WON, LOST };

		/**
		 * Simulates enum behavior.
		 * 
		 * @return All states of the game state enum.
		 */
		public static int[] allStates() {
			return ALL_STATES.clone();
		}

		/**
		 * Holds only constants; no instances are needed.
		 */
		protected GameState() {
		}
	}

	/** Event dispatcher. */
	protected PooledEventDispatcher<PooledEvent> events;

	/** Helper for tracking pointer input. */
	protected PointerTracker pointer;
	
	protected int tick;
	
	/** Tells if the game screen is sleeping. */
	protected boolean paused;

	/** One of the GameState values. */
	public int state;


	/**
	 * Constructs a new base game screen.
	 * 
	 * @param events
	 *            The event dispatcher of the system.
	 */
	public BoardGame(PooledEventDispatcher<PooledEvent> events) {
		this.pointer = new PointerTracker(this);
	
		// Set the viewport and save the event dispatcher.
		this.paused = false;
		
		// The actor is sized to twenty viewport heights tall.
		setBounds(0, 0, Viewport.width, Viewport.height * 20);
		this.events = events;
		this.events.addListener(new EventListener() {

			@Override
			public void onEvent(final Object src) {
				PooledEvent e = (PooledEvent) src;
				// Events whose type is not an EventType are ignored.
				if (e.getType() instanceof EventType) {
					switch ((EventType) e.getType()) {
					case WIN_GAME:
						// Touch handling is switched off after a win or loss and back on when a
						// game starts.
						touchable = Touchable.disabled; // Ignore touches.
						break;
					case START_GAME:
						touchable = Touchable.enabled; // Listen for touches.
						break;
					case LOSE_GAME:
						touchable = Touchable.disabled; // Ignore touches.
						break;
					default:
						break;
					}
				}
			}
		});
	}

	
	/** @return The screen pointer tracker. */
	public final PointerTracker getPointer() {
		return pointer;
	}

	/**
	 * Called when the game gets hidden. It the game is paused or enters sleep,
	 * the current touch state is aborted to prevent the pointer to be truly
	 * pressed upon return.
	 */
	@Override
	public void onHide() {
		// The guard makes a repeated hide call a no-op.
		if (!paused) {
			pointer.down = false;
			paused = true;
		}
	}

	/** Called when the game resumes. */
	@Override
	public void onShow() {
		if (paused) {
			// The press is cleared again on return, in case a down arrived while hidden.
			pointer.down = false;
			paused = false;
		}
	}


	/**
	 * Called when a message is sent to the game.
	 * 
	 * @param id
	 *            Identifier of the message.
	 */
	@Override
	public void onMessage(final String id) {
		// Only touch_handled is handled; other messages are ignored.
		switch (id) {
		// Clears the press so a touch already used elsewhere does not also count as a release on
		// the board.
		case "touch_handled":
			pointer.down = false;
			break;
		default:
			break;
		}
	}

	/** Called by the stage every frame (act). */
	@Override
	public final void act(float delta) {
		update(delta);
	}

	/**
	 * act and draw are final and only forward, so subclasses put their logic in update and render.
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		render(batch, parentAlpha);
	}

	public abstract void update(float delta);

	public abstract void render(Batch batch, float parentAlpha);

	public abstract void restart();
	
	public abstract GameMode getMode();
	/** @return The vertical scroll offset the camera follows. */
	public abstract float getProgress();
	/**
	 * Called when the user tries to leave the board.
	 */
	public abstract void onLeave();
}
