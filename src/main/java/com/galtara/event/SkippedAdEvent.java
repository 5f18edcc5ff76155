/*
 * Ad event that reports AdState.SKIPPED as both its state and its type.
 */
package com.galtara.event;

public class SkippedAdEvent extends AdEvent
{
	@Override
	public final AdState getState()
	{
		return AdState.SKIPPED;
	}

	@Override
	public final Object getType()
	{
		return AdState.SKIPPED;
	}
}
