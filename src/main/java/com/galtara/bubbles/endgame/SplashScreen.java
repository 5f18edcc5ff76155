package com.galtara.bubbles.endgame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.Viewport;

public final class SplashScreen extends e {

	protected e backgroundLayer = new e();

	public SplashScreen() {
		c background = new c(new Texture("layer_background.png"));
		c loading = new c(Assets.atlas.findRegion("misc/loading"));

		background.b(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
		background.a(-GameConfig.designWidth, -GameConfig.designHeight);
		background.f_3 = i.b;

		// Centres the spinner, with its origin at the middle so it rotates in place.
		loading.a(Viewport.width / 2.0f - loading.t / 2.0f, GameConfig.designHeight / 2.0f - loading.u / 2.0f);
		loading.m_2 = loading.k_3 / 2.0f;
		loading.n = loading.l / 2.0f;
		loading.a(com.badlogic.gdx.scenes.scene2d.a.a.b(com.badlogic.gdx.scenes.scene2d.a.a.b(-10.0f, 0.0f)));

		backgroundLayer.b(background);
		backgroundLayer.b(loading);
	}

	public final void fadeIn() {
		// The layer is added and faded in only once; later calls do nothing while it has a parent.
		if (backgroundLayer.b_3 == null) {
			backgroundLayer.a(com.badlogic.gdx.scenes.scene2d.a.a.a(com.badlogic.gdx.scenes.scene2d.a.a.c(0.0f, 0.0f),
					com.badlogic.gdx.scenes.scene2d.a.a.c(1.0f, 0.2f)));
			b(backgroundLayer);
		}
	}

	public final void clearLayers() {
		backgroundLayer.b();
	}
}
