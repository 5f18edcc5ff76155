/*
 * Builds, on the render thread, a loading layer that covers the overlay and beyond, fades it and a
 * spinner in, and strips both end-of-level buttons of their listeners until ReenableButtonsTask
 * restores them.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.Viewport;

final class LoadingTask implements Runnable {
	final LevelEndOverlay overlay;

	LoadingTask(LevelEndOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		// oversized layer that blocks input and shows a spinning loading image
		Group group = new Group();
		// The group is three screens wide and tall and starts one screen left and down, so its
		// middle third lines up with the viewport.
		group.setPosition(-Viewport.width, -GameConfig.designHeight);
		group.setSize(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		group.touchable = Touchable.childrenOnly;

		Image background = new Image(Assets.background);
		background.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		background.setSize(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		group.addActor(background);

		Image backgroundFader = new Image(Assets.background);
		backgroundFader.setSize(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		backgroundFader.addAction(Actions.sequence(Actions.alpha(0.0F, 0.0F),
				Actions.delay(0.1F), Actions.alpha(1.0F, 0.3F)));

		group.addActor(backgroundFader);

		Image spinner = new Image(Assets.atlas.findRegion("misc/loading"));
		spinner.setOrigin(spinner.getWidth() / 2.0F, spinner.getHeight() / 2.0F);
		spinner.addAction(Actions.sequence(Actions.alpha(0.0F, 0.0F),
				Actions.delay(0.1F), Actions.alpha(1.0F, 0.3F)));

		// Turns 10 degrees every 0.01 s, about 1000 degrees per second, with no end.
		spinner.addAction(Actions.forever(Actions.rotateBy(10.0F, 0.01F)));

		// 1.5 times the screen size is the group's centre: with a 480 wide viewport the group
		// starts at -480, and a spinner centred at 720 lands at 240, mid-screen.
		spinner.setPosition(Viewport.width * 1.5f - spinner.getWidth() / 2.0F,
				GameConfig.designHeight * 1.5f - spinner.getHeight() / 2.0F);
		group.addActor(spinner);

		overlay.loadingLayer = group;

		overlay.addActor(overlay.loadingLayer);
		// This also drops the constructor's listeners for good; from here on the buttons respond
		// only through the listeners that ReenableButtonsTask adds.
		overlay.replayBtn.clearListeners();
		overlay.nextBtn.clearListeners();

	}
}
