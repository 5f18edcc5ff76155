/*
 * Events recycled through libGDX pools: obtain takes an instance from the pool for its class and
 * records that pool on the event, so the event can later be freed back to the same pool.
 */
package com.galtara.event;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public abstract class PooledEvent extends BaseEvent implements Pool.Poolable
{
	Pool pool;

	@SuppressWarnings("unchecked")
	public static <T extends PooledEvent> T obtain(final Class<T> type)
	{
		final Pool pool = Pools.get(type);
		final T event = (T)pool.obtain();
		event.pool = pool;
		return event;
	}
}
