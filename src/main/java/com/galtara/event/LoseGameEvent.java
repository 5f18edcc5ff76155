/*
 * Stat event typed LOSE_GAME that uses the inherited total and count.
 */
package com.galtara.event;

public class LoseGameEvent extends AbstractStatEvent
{
	@Override
	public final Object getType()
	{
		return EventType.LOSE_GAME;
	}
}
