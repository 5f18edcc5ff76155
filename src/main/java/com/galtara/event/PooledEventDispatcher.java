package com.galtara.event;

/** A EventDispatcher that knows how to handle pooled events. Automatically
 * frees them when they are no longer needed */
public final class PooledEventDispatcher<T extends PooledEvent> extends EventDispatcher<T>
{
	public PooledEventDispatcher(final Object source) 
	{
		super(source);
	}

	@Override
	public final void post(final T event)
	{
		super.post(event);
		// Freed only when it was delivered immediately; a queued event is freed when flush posts
		// it again.
		if (flushing) event.pool.free(event);
	}
}
