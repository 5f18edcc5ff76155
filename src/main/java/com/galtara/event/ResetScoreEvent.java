/*
 * Value event typed RESET_SCORE with a score that reset returns to zero; toString prints it as
 * "{score = n}".
 */
package com.galtara.event;

public class ResetScoreEvent extends ValueEvent
{
	public int score;

	@Override
	public final Object getType()
	{
		return EventType.RESET_SCORE;
	}

	@Override
	public final void reset()
	{
		super.reset();
		score = 0;
	}

	@Override
	public String toString()
	{
		return "{score = " + score + "}";
	}
}
