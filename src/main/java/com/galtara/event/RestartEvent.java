/*
 * Stat event typed RESTART, whose inherited total and count are zeroed on reset.
 */
package com.galtara.event;

public class RestartEvent extends AbstractStatEvent
{
	@Override
	public final Object getType()
	{
		return EventType.RESTART;
	}
}
