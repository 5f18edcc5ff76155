package com.galtara.bubbles.endgame;

import java.util.Timer;
import java.util.TimerTask;
import com.badlogic.gdx.Gdx;

/**
 * Runs on a java.util.Timer thread 300 ms after a win, stops that timer and posts the reveal to
 * the render thread, which draws the same actors.
 */
final class DelayedShowTask extends TimerTask {
	final LevelEndOverlay overlay;
	final Timer timer;

	DelayedShowTask(LevelEndOverlay overlay, Timer timer) {
		this.overlay = overlay;
		this.timer = timer;
	}

	@Override
	public final void run() {
		timer.cancel();
		// The reveal, a one-shot as after a skipped ad, runs on the render thread.
		Gdx.app.postRunnable(new ShowResultTask(overlay));
	}
}
