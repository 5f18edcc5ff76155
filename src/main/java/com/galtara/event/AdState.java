/*
 * Lists the outcomes an ad event can report through its getState method.
 */
package com.galtara.event;

public enum AdState
{
	PROCESSING,
	SHOWED,
	FAILED,
	SKIPPED,
	NO_FILL
}
