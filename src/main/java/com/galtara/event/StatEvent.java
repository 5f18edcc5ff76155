/*
 * Marker interface that groups the total-and-count events under GameEvent and adds no members.
 */
package com.galtara.event;

public interface StatEvent extends GameEvent
{
	
}
