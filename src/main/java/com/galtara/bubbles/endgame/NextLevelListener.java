package com.galtara.bubbles.endgame;

/**
 * Next-level listener added back after an ad; disables input before advancing.
 */
final class NextLevelListener extends com.badlogic.gdx.scenes.scene2d.b.b {
	final ReenableButtonsTask task;

	NextLevelListener(ReenableButtonsTask task) {
		this.task = task;
	}

	@Override
	public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
		task.overlay.game.getPointer().down = false;

		task.overlay.game.nextLevel();
	}
}
