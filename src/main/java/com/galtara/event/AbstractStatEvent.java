/*
 * Base for stat events that carry a total and a count; reset zeroes both so a pooled instance
 * starts clean.
 */
package com.galtara.event;

public abstract class AbstractStatEvent extends PooledEvent
	implements StatEvent
{
	public int total;
	public int count;
	
	@Override
	public void reset()
	{
		total = 0;
		count = 0;
	}

	@Override
	public final int getCount()
	{
		return count;
	}
}
