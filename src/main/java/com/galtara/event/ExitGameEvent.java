/*
 * Pooled value event typed EventType.EXIT_GAME that carries only its inherited count.
 */
package com.galtara.event;

public class ExitGameEvent extends ValueEvent
{
	@Override
	public final Object getType()
	{
		return EventType.EXIT_GAME;
	}
}
