/*
 * Ends the ad wait on the render thread. If a win is pending, it adds the win visuals just as
 * ShowResultTask does and clears the flag; in every case it then reattaches the button listeners
 * and removes the loading layer.
 */
package com.galtara.bubbles.endgame;

import com.galtara.bubbles.GameConfig;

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
				overlay.contentGroup.addActor(overlay.levelCompletedTitle);
				overlay.contentGroup.addActor(overlay.trophy);
			}
			overlay.contentGroup.addActor(overlay.resultLabel);
			// On the last level both buttons keep their current visibility, so the next button
			// stays hidden.
			if (overlay.game.getLevel() != overlay.game.getLastLevel()) {
				overlay.nextBtn.visible = true;
				overlay.replayBtn.visible = true;
			}
		}
		overlay.replayBtn.addListener(new RestartListener(this));
		overlay.nextBtn.addListener(new NextLevelListener(this));
		if (overlay.loadingLayer != null) {
			overlay.loadingLayer.remove();
		}
	}
}
