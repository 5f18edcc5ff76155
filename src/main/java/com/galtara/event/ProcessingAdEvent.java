/*
 * Ad event that reports AdState.PROCESSING as both its state and its type.
 */
package com.galtara.event;

public class ProcessingAdEvent extends AdEvent
{
	@Override
	public final AdState getState()
	{
		return AdState.PROCESSING;
	}

	@Override
	public final Object getType()
	{
		return AdState.PROCESSING;
	}
}
