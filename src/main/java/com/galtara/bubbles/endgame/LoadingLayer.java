/*
 * Holds a full-screen background and a spinning loading icon in an inner group. fadeIn attaches
 * that group with a short fade, and clearLayers detaches it, so the pair can be shown and hidden
 * repeatedly.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.Viewport;

public final class LoadingLayer extends Group {

	protected Group backgroundLayer = new Group();

	public LoadingLayer() {
		// The background is a texture loaded from a file on each construction, not taken from the
		// atlas.
		Image background = new Image(new Texture("layer_background.png"));
		Image loading = new Image(Assets.atlas.findRegion("misc/loading"));

		// Three design sizes wide and high and shifted back by one, so it covers the play area
		// plus a screen-sized margin on each side.
		background.setSize(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
		background.setPosition(-GameConfig.designWidth, -GameConfig.designHeight);
		// The background takes no touches.
		background.touchable = Touchable.disabled;

		loading.setPosition(Viewport.width / 2.0f - loading.imageWidth / 2.0f, GameConfig.designHeight / 2.0f - loading.imageHeight / 2.0f);
		// A centred origin makes the icon rotate in place.
		loading.originX = loading.width / 2.0f;
		loading.originY = loading.height / 2.0f;
		loading.addAction(Actions.forever(Actions.rotateBy(-10.0f, 0.0f)));

		backgroundLayer.addActor(background);
		backgroundLayer.addActor(loading);
	}

	public final void fadeIn() {
		// The parent check makes repeated calls no-ops while the group is shown. Each real call
		// fades it in from transparent over 0.2 s.
		if (backgroundLayer.parent == null) {
			backgroundLayer.addAction(Actions.sequence(Actions.alpha(0.0f, 0.0f),
					Actions.alpha(1.0f, 0.2f)));
			addActor(backgroundLayer);
		}
	}

	public final void clearLayers() {
		// Only detaches the group, so a later fadeIn can add it again with a fresh fade.
		backgroundLayer.remove();
	}
}
