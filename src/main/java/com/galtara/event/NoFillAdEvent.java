/*
 * Ad event that reports AdState.NO_FILL as both its state and its type.
 */
package com.galtara.event;

public class NoFillAdEvent extends AdEvent
{
	@Override
	public final AdState getState()
	{
		return AdState.NO_FILL;
	}

	@Override
	public final Object getType()
	{
		return AdState.NO_FILL;
	}
}
