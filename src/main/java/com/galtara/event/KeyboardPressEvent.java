/*
 * Value event typed KEYBOARD_PRESS that also carries an int code field.
 */
package com.galtara.event;

public class KeyboardPressEvent extends ValueEvent
{
	public int code;

	@Override
	public final Object getType()
	{
		return EventType.KEYBOARD_PRESS;
	}
}
