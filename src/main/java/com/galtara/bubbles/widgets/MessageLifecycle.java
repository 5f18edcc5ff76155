package com.galtara.bubbles.widgets;

public abstract interface MessageLifecycle extends Lifecycle {

	/**
	 * Receives a text message while the component is shown.
	 */
	public abstract void onMessage(String message);
}
