package com.galtara.services;

import com.selvanor.main.GameActivity;

public final class ActivityHolder2 implements TimeIntervals.IntervalListener {

	protected GameActivity activity;
	public ActivityHolder2(GameActivity activity) {
		this.activity = activity;
		
	}


}
