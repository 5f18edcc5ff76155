package com.galtara.event;

/**
 * Exposes a second count value.
 */
public interface Countable 
{
	int getCount2();
}
