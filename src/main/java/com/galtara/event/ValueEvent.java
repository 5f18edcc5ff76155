/*
 * Pooled game event with a single count, which getCount reads and reset zeroes.
 */
package com.galtara.event;

public abstract class ValueEvent extends PooledEvent
	implements GameEvent
{
	public int count;
	
	@Override
	public final int getCount()
	{
		return count;
	}

	@Override
	public void reset()
	{
		count = 0;
	}
}
