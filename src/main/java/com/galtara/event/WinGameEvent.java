/*
 * Stat event typed WIN_GAME that uses the inherited total and count.
 */
package com.galtara.event;

public class WinGameEvent extends AbstractStatEvent
{
	@Override
	public final Object getType()
	{
		return EventType.WIN_GAME;
	}
}
