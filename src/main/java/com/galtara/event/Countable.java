package com.galtara.event;

/**
 * Exposes the score an event carries.
 */
public interface Countable 
{
	int getScore();
}
