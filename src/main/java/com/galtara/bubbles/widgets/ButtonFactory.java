/*
 * Static helpers that build touch widgets with the shared press-zoom effect and a button-press
 * sound. createScaledPanel makes a text label that reuses an image's listeners and shrinks while
 * either one is pressed.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.widget.ActorEffects;

public final class ButtonFactory extends ActorEffects {

	public static Image createButton(String name, float x, float y) {
		// The region is looked up by name in the skin's atlas.
		TextureAtlas.AtlasRegion region = Assets.skin.atlas.findRegion(name);
		Image button = new Image(region);
		ActorEffects.addPressZoom(button);
		button.setPosition(x, y);
		button.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				SoundPlayer.playButtonPress();
			}
		});
		return button;
	}

	public static void attachClickSound(Actor actor) {
		ActorEffects.addPressZoom(actor);

		actor.addListener(new ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				SoundPlayer.playButtonPress();
			}
		});
	}

	/**
	 * The panel copies the position of the given image, shifted by the offsets, and gets its
	 * listeners too; pressing either of them shrinks the panel.
	 */
	public static Label createScaledPanel(final Image image, Label.LabelStyle style, String text, final float offsetX, final float offsetY) {
		final Label panel = new Label(text, style);
		panel.setPosition(image.x + offsetX, image.y + offsetY);

		// Only the listeners the image has at this point are copied, so the panel runs the same
		// handlers, sound included. Listeners added to the image later do not reach the panel.
		for (EventListener listener : image.listeners) {
			panel.addListener(listener);
		}

		// The start position is captured once, so touchUp always restores it exactly.
		final float startX = panel.x;
		final float startY = panel.y;

		InputListener zoomListener = new InputListener() {
			@Override
			public final boolean touchDown(float x, float y, int pointer, int button) {
				// Shifting right by 5% of the width keeps the shrunken panel centred: a 100-wide
				// panel moves 5 right and, at 0.9 scale, leaves 5 on each side.
				panel.setPosition(panel.x + panel.getWidth() * 0.05f, panel.y);
				panel.setFontScale(0.9f);
				panel.setScale(0.9f);
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp.
				return true;
			}

			@Override
			public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				panel.setFontScale(1.0f);
				panel.setScale(1.0f);
				panel.setPosition(startX, startY);
			}
		};
		panel.addListener(zoomListener);
		// The same listener goes on the image, so pressing the image shrinks the panel too.
		image.addListener(zoomListener);
		return panel;
	}
}
