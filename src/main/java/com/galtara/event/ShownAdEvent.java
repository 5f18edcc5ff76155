/*
 * Ad event that reports AdState.SHOWED as both its state and its type.
 */
package com.galtara.event;

public class ShownAdEvent extends AdEvent
{
	@Override
	public final AdState getState()
	{
		return AdState.SHOWED;
	}

	@Override
	public final Object getType()
	{
		return AdState.SHOWED;
	}
}
