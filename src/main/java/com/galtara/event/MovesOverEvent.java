/*
 * Stat event typed MOVES_OVER whose final reset only defers to the base reset.
 */
package com.galtara.event;

public class MovesOverEvent extends AbstractStatEvent
{
	@Override
	public final Object getType()
	{
		return EventType.MOVES_OVER;
	}
	
	@Override
	public final void reset()
	{
		super.reset();
	}
}
