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
 * Sends each event to the listeners of every registered class the event is an instance of,
 * superclasses included, so one listener can get an event more than once.
 */
public final class EventDispatcher extends Group implements EventListener {

	private Map<Class<? extends BaseEvent>,Set<EventDispatcher.Listener>> m = new HashMap<Class<? extends BaseEvent>,Set<EventDispatcher.Listener>>();

	@Override
	public final void onEvent (Object e_) {
		PooledEvent e = (PooledEvent)e_;
		// After e() the map is null, and later events are dropped.
		if (m == null) { return; }
		for (Class<? extends BaseEvent> c : m.keySet()) {
			if (c.isInstance(e)) {
				for (Listener l : m.get(c)) {
					l.onEvent(e);
				}
			}
		}
	}

	public final void register (EventDispatcher.Listener l, Class<? extends BaseEvent>... events) {
		for (final Class<? extends BaseEvent> c : events) {
			// Registering one listener twice for a class keeps a single entry, since it is held in
			// a set.
			if (!m.containsKey(c)) {
				Set<EventDispatcher.Listener> s = new HashSet<EventDispatcher.Listener>();
				m.put(c, s);
			}
			m.get(c).add(l);
		}
	}

	/**
	 * After this, register would fail, as the map is null.
	 */
	@Override
	public final void clear () {
		if (m != null) {
			m.clear();
			m = null;
		}
	}

	public interface Listener {
		void onEvent (BaseEvent e);
	}

}
