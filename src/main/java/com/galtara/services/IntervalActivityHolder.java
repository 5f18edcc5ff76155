/*
 * Keeps a reference to the game activity as a TimeIntervals interval listener and adds no
 * behaviour of its own.
 */
package com.galtara.services;

import com.selvanor.main.GameActivity;

public final class IntervalActivityHolder implements TimeIntervals.IntervalListener {

	protected GameActivity activity;
	public IntervalActivityHolder(GameActivity activity) {
		this.activity = activity;
		
	}


}
