package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.event.BaseEvent;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Fans each incoming event out to the listeners registered by event class. Matching uses
 * isInstance, so a listener registered for a superclass also receives its subclasses. Register
 * listeners before clear, which drops the map and turns later dispatch into a no-op.
 */
public final class EventDispatcher extends Group implements EventListener {

	private Map<Class<? extends BaseEvent>,Set<EventDispatcher.Listener>> listeners = new HashMap<Class<? extends BaseEvent>,Set<EventDispatcher.Listener>>();

	@Override
	public final void onEvent (Object e_) {
		PooledEvent e = (PooledEvent)e_;
		// After clear() the map is null, and later events are dropped.
		if (listeners == null) { return; }
		for (Class<? extends BaseEvent> c : listeners.keySet()) {
			// A listener registered under two classes that both match receives the event twice,
			// and HashMap leaves the order across classes unspecified.
			if (c.isInstance(e)) {
				for (Listener l : listeners.get(c)) {
					l.onEvent(e);
				}
			}
		}
	}

	public final void register (EventDispatcher.Listener l, Class<? extends BaseEvent>... events) {
		for (final Class<? extends BaseEvent> c : events) {
			if (!listeners.containsKey(c)) {
				Set<EventDispatcher.Listener> s = new HashSet<EventDispatcher.Listener>();
				listeners.put(c, s);
			}
			// The set ignores a repeated registration of the same listener for the same class.
			listeners.get(c).add(l);
		}
	}

	@Override
	public final void clear () {
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}

	public interface Listener {
		void onEvent (BaseEvent e);
	}

}
