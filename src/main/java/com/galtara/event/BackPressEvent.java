/*
 * Pooled value event whose getType returns the constant EventType.BACK_PRESS.
 */
package com.galtara.event;

public class BackPressEvent extends ValueEvent
{
	@Override
	public final Object getType()
	{
		return EventType.BACK_PRESS;
	}
}
