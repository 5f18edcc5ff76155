package com.galtara.event;

import com.badlogic.gdx.utils.Array;

/**
 * Delivers events to listeners, queueing them until the first flush.
 */
public class EventDispatcher<T extends BaseEvent>
{
	private Object source;
	private Array<EventListener<T>> listeners = new Array<EventListener<T>>();
	private Array<T> pending = new Array<T>();

	/** Until the first flush, posted events are queued; afterwards they are
	 * delivered to the listeners immediately. */
	protected boolean flushing = false;

	
	public EventDispatcher(final Object source)
	{
		this.source = source;
	}

	/** Adds the listener, replacing an earlier registration of the same instance. */
	public final void addListener(final EventListener<T> listener)
	{
		// Removal by identity first means a listener added twice is still called only once per
		// event.
		listeners.removeValue(listener, true);
		listeners.add(listener);
	}

	/** Tells the eventcaster that it can distribute any pending events. */
	public final void flush()
	{
		flushing = true;
		// flushing is already true, so these calls deliver rather than re-queue.
		for (final T event : pending) post(event);
		pending.clear();
	}

	/** Delivers the event to the listeners, or queues it until the first flush.
	 * @param event An event object. */
	public void post(final T event)
	{
		// Target is overwritten with this dispatcher's source on every post.
		event.target = source;
		if (flushing)
		{
			// pass the event to the listeners
			for (int n = 0; n < listeners.size; ++n) listeners.get(n).onEvent(event);
		}
		else
		{
			pending.add(event);
		}
	}
}
