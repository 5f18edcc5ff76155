package com.galtara.bubbles.endgame;

import com.galtara.bubbles.GameConfig;

import java.util.Timer;
import java.util.TimerTask;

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
		com.badlogic.gdx.g.a.a(new Runnable() {
			@Override
			public final void run() {
				// Clearing won makes this a one-shot reveal, so a later ad state cannot add the
				// same actors again.
				if (overlay.won) {
					overlay.won = false;
					if (!GameConfig.winScreenDisabled) {
						overlay.contentGroup.b(overlay.levelCompletedTitle);
						overlay.contentGroup.b(overlay.trophy);
					}
					overlay.contentGroup.b(overlay.resultLabel);
					if (overlay.game.getMoveIndex() != overlay.game.getMoveLimit()) {
						overlay.nextBtn.g_3 = true;
						overlay.replayBtn.g_3 = true;
					}
				}
			}
		});
	}
}
