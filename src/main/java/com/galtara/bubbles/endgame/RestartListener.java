/*
 * Replay-button listener attached by ReenableButtonsTask: it logs a restart analytics event tagged
 * with the level number, labelled Campaign for a Board and ArcadeGame for an ArcadeLevel, then
 * restarts the screen.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.board.ArcadeLevel;
import com.galtara.bubbles.board.Board;
import com.galtara.services.AnalyticsHolder;

final class RestartListener extends ClickListener {
	final ReenableButtonsTask task;

	RestartListener(ReenableButtonsTask task) {
		this.task = task;
	}

	@Override
	public final void clicked(InputEvent event) {
		// The two checks are independent, so a screen that matches both types logs both events.
		if (task.overlay.game instanceof Board) {
			AnalyticsHolder.logEvent(GameConfig.appName + " Campaign Restart", task.overlay.game.getLevel()+"", "", 0L);
		}
		if (task.overlay.game instanceof ArcadeLevel) {
			AnalyticsHolder.logEvent(GameConfig.appName + " ArcadeGame Restart", task.overlay.game.getLevel()+"", "", 0L);
		}

		task.overlay.game.restart();
	}
}
