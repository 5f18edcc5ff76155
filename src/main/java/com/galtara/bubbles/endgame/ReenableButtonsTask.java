package com.galtara.bubbles.endgame;

import com.galtara.bubbles.GameConfig;

/**
 * Runs after an ad is shown or failed: reveals a pending win, puts back button listeners and
 * removes the loading layer.
 */
final class ReenableButtonsTask implements Runnable {
	final LevelEndOverlay overlay;

	ReenableButtonsTask(LevelEndOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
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
		// Added even when no loading layer ever removed the listeners, so the buttons can then
		// hold two listeners each.
		overlay.replayBtn.a(new RestartListener(this));
		overlay.nextBtn.a(new NextLevelListener(this));
		if (overlay.loadingLayer != null) {
			overlay.loadingLayer.b();
		}
	}
}
