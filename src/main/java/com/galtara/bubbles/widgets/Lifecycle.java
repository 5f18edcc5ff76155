/*
 * Callbacks an implementer receives when shown and when hidden.
 */
package com.galtara.bubbles.widgets;

public interface Lifecycle {

	void onShow();
	void onHide();
}
