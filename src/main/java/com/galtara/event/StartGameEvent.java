/*
 * Value event typed START_GAME that carries only the inherited count.
 */
package com.galtara.event;

public class StartGameEvent extends ValueEvent
{
	@Override
	public final Object getType()
	{
		return EventType.START_GAME;
	}
}
