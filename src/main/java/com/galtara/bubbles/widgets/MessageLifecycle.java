/*
 * Adds a string message callback to the show and hide callbacks.
 */
package com.galtara.bubbles.widgets;

public interface MessageLifecycle extends Lifecycle {

	void onMessage(String message);
}
