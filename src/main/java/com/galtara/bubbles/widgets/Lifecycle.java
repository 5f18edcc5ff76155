package com.galtara.bubbles.widgets;

public abstract interface Lifecycle {

	/**
	 * Called when the implementing component becomes visible.
	 */
	public abstract void onShow();
	public abstract void onHide();
}
