/*
 * Value event typed UPDATE_SCORE with a score field; reset zeroes it along with the count.
 */
package com.galtara.event;

public class UpdateScoreEvent extends ValueEvent
{
	public int score;
	
	@Override
	public final Object getType() 
	{
		return EventType.UPDATE_SCORE;
	}
	
	@Override
	public final void reset()
	{
		super.reset();
		score = 0;
	}
}
