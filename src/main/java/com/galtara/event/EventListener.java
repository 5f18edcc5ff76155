/*
 * Callback interface that a dispatcher calls once for each delivered event.
 */
package com.galtara.event;

public interface EventListener<T>
{
	void onEvent(T event);
}
