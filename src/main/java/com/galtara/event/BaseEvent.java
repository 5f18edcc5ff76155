/*
 * Root of every event: an abstract type key, and a target field that EventDispatcher.post fills
 * with its source.
 */
package com.galtara.event;

public abstract class BaseEvent
{
	public Object target;
	
	public abstract Object getType();
}
