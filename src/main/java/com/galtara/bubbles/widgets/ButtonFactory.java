package com.galtara.bubbles.widgets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.b.b;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.widget.ActorEffects;

public final class ButtonFactory extends ActorEffects {

	/**
	 * Builds an image button from the skin region with the given name, adding press zoom and a
	 * click sound.
	 */
	public static c createButton(String name, float x, float y) {
		TextureAtlas.AtlasRegion region = Assets.skin.b_3.findRegion(name);
		c button = new c(region);
		ActorEffects.addPressZoom(button);
		button.a(x, y);
		button.a(new b() {
			@Override
			public final void a(f event) {
				SoundPlayer.playButtonPress();
			}
		});
		return button;
	}

	public static void attachClickSound(b_2 actor) {
		ActorEffects.addPressZoom(actor);

		actor.a(new b() {
			@Override
			public final void a(f event) {
				SoundPlayer.playButtonPress();
			}
		});
	}

	/**
	 * The panel copies the position of the given image, shifted by the offsets, and takes over its
	 * children; pressing either of them shrinks the panel.
	 */
	public static d createScaledPanel(final com.badlogic.gdx.scenes.scene2d.ui.Image texture, d.a style, String text, final float offsetX, final float offsetY) {
		final d panel = new d(text, style);
		panel.a(texture.i_3 + offsetX, texture.j_3 + offsetY);

		for (com.badlogic.gdx.scenes.scene2d.d child : texture.c_3) {
			panel.a(child);
		}

		final float startX = panel.i_3;
		final float startY = panel.j_3;

		g zoomListener = new g() {
			@Override
			public final boolean a(float x, float y, int pointer, int button) {
				// Shifts the panel right by 5% of its width as it shrinks to 0.9, which keeps it
				// roughly centred.
				panel.a(panel.i_3 + panel.f() * 0.05f, panel.j_3);
				panel.f(0.9f);
				panel.d(0.9f);
				return true;
			}

			@Override
			public final void a(f event, float x, float y, int pointer, int button) {
				panel.f(1.0f);
				panel.d(1.0f);
				// Restores the position captured at creation rather than undoing the shift, so
				// repeated presses never drift.
				panel.a(startX, startY);
			}
		};
		panel.a(zoomListener);
		texture.a(zoomListener);
		return panel;
	}
}
