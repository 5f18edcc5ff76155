/*
 * Next-button listener attached by ReenableButtonsTask after LoadingTask cleared the old one; it
 * clears the screen pointer's down flag and then moves to the next level.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class NextLevelListener extends ClickListener {
	final ReenableButtonsTask task;

	NextLevelListener(ReenableButtonsTask task) {
		this.task = task;
	}

	@Override
	public final void clicked(InputEvent event) {
		task.overlay.game.getPointer().down = false;

		task.overlay.game.nextLevel();
	}
}
