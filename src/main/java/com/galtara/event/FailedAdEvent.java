/*
 * Ad event that reports AdState.FAILED as both its state and its type.
 */
package com.galtara.event;

public class FailedAdEvent extends AdEvent
{
	@Override
	public final AdState getState()
	{
		return AdState.FAILED;
	}

	@Override
	public final Object getType()
	{
		return AdState.FAILED;
	}
}
