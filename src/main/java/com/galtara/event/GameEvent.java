/*
 * Contract for events that expose a type key and an integer count.
 */
package com.galtara.event;

public interface GameEvent
{
	Object getType();
	int getCount();
}
