/*
 * Callback that receives a result value together with a flag for whether the operation was
 * cancelled.
 */
package com.galtara.widget;

public interface ResultCallback<T> 
{
	void onResult(T result, boolean cancelled);
}
