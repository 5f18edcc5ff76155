package com.galtara.bubbles.endgame;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.Viewport;

/**
 * Puts a full-screen loading layer over the overlay while an ad is processing.
 */
final class LoadingTask implements Runnable {
	final LevelEndOverlay overlay;

	LoadingTask(LevelEndOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		// oversized layer that blocks input and shows a spinning loading image
		com.badlogic.gdx.scenes.scene2d.e group = new com.badlogic.gdx.scenes.scene2d.e();
		// The group starts one screen size left and below and is three screens wide and tall, so
		// it covers the view even when it is shifted.
		group.a(-Viewport.width, -GameConfig.designHeight);
		group.b(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		group.f_3 = com.badlogic.gdx.scenes.scene2d.i.c;

		com.badlogic.gdx.scenes.scene2d.ui.c background = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.background);
		background.b(1.0F, 1.0F, 1.0F, 0.0F);
		background.b(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		group.b(background);

		com.badlogic.gdx.scenes.scene2d.ui.c backgroundFader = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.background);
		backgroundFader.b(Viewport.width * 3.0F, GameConfig.designHeight * 3.0F);
		// Starts transparent, waits 0.1 s, then fades in over 0.3 s.
		backgroundFader.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0F, 0.0F),
				com.badlogic.gdx.scenes.scene2d.a.a.a(0.1F), com.badlogic.gdx.scenes.scene2d.a.a.c(1.0F, 0.3F)));

		group.b(backgroundFader);

		com.badlogic.gdx.scenes.scene2d.ui.c sadley = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.atlas.findRegion("misc/loading"));
		// Origin set to the image centre so the rotation below spins it in place.
		sadley.c(sadley.f() / 2.0F, sadley.g() / 2.0F);
		sadley.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0F, 0.0F),
				com.badlogic.gdx.scenes.scene2d.a.a.a(0.1F), com.badlogic.gdx.scenes.scene2d.a.a.c(1.0F, 0.3F)));

		// Repeats forever, rotating 10 degrees every 0.01 s.
		sadley.a(com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(10.0F, 0.01F)));

		// Times 1.5 is the middle of the three-screen group, which lines up with the visible
		// screen's centre.
		sadley.a(Viewport.width * 1.5f - sadley.f() / 2.0F,
				GameConfig.designHeight * 1.5f - sadley.g() / 2.0F);
		group.b(sadley);

		overlay.loadingLayer = group;

		overlay.b(overlay.loadingLayer);
		// Listeners are cleared from both buttons here; ReenableButtonsTask adds them back after
		// the ad ends.
		overlay.replayBtn.d();
		overlay.nextBtn.d();

	}
}
