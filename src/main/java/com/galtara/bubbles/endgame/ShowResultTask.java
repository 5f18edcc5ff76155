/*
 * Reveals a pending win on the render thread and is posted by DelayedShowTask or the
 * SKIPPED/NO_FILL branch. Clearing won makes a repeat post do nothing, and unlike
 * ReenableButtonsTask it leaves the listeners and the loading layer alone.
 */
package com.galtara.bubbles.endgame;

import com.galtara.bubbles.GameConfig;

final class ShowResultTask implements Runnable {
	final LevelEndOverlay overlay;

	ShowResultTask(LevelEndOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		if (overlay.won) {
			overlay.won = false;
			if (!GameConfig.winScreenDisabled) {
				overlay.contentGroup.addActor(overlay.levelCompletedTitle);
				overlay.contentGroup.addActor(overlay.trophy);
			}
			overlay.contentGroup.addActor(overlay.resultLabel);
			if (overlay.game.getLevel() != overlay.game.getLastLevel()) {
				overlay.nextBtn.visible = true;
				overlay.replayBtn.visible = true;
			}
		}
	}
}
