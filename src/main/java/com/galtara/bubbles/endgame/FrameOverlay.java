/*
 * Draws the static play-field frame: two vertical borders, an optional roof above the ceiling and
 * an optional warning line. layout rebuilds all of it on construction, on START_GAME and on key
 * code 46. A loss shows the game-over result at once. A win is held in winPending and shown right
 * away if the ad wait has timed out, otherwise on the next ad outcome event. Each result uses a
 * background from BackgroundManager, or falls back to a centred skin image. The borders and
 * warning line are then moved back on top of the result.
 */
package com.galtara.bubbles.endgame;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.gameplay.ads.GameEventListener;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.widget.ActorEffects;
import com.galtara.event.AdState;
import com.galtara.event.EventListener;
import com.galtara.event.EventType;
import com.galtara.event.KeyboardPressEvent;
import com.galtara.event.PooledEvent;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public final class FrameOverlay extends Group implements EventListener {

	/**
	 * These are looked up once per instance. borderTexture may be null, and layout checks for
	 * that.
	 */
	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	private TextureRegion roofTexture = Assets.atlas.findRegion("misc/roof");
	private TextureRegion warningTexture = Assets.atlas.findRegion("misc/warning-line");

	/**
	 * Field initialisers run in order, so the textures exist before these images use them. layout
	 * replaces the border and roof images but keeps and resizes this warning line.
	 */
	Image warningLine = new Image(warningTexture);

	Image leftBorder = new Image(borderTexture);
	Image rightBorder = new Image(borderTexture);

	Image roofImage = new Image(roofTexture);

	private boolean bordersEnabled = false;
	/**
	 * Set by WIN_GAME and cleared by showResult or START_GAME. Several ad events can arrive, but
	 * the win is shown only once.
	 */
	private boolean winPending;

	@SuppressWarnings("incomplete-switch")
	@Override
	public final void onEvent(Object event) {
		PooledEvent pooledEvent = (PooledEvent)event;
		if (pooledEvent.getType() instanceof EventType) {

			switch ((EventType)pooledEvent.getType()) {
				case KEYBOARD_PRESS: {
					// Key code 46 rebuilds the frame
					if (((KeyboardPressEvent)pooledEvent).code == 46) layout();
				}
				break;
				case WIN_GAME: {
					winPending = true;
					// If the ad wait has timed out, the win is shown now. Otherwise it waits for
					// one of the ad outcomes handled below.
					if (GameEventListener.getAdTimedOut()) showResult();
				}
				break;
				case LOSE_GAME: {
					// When addToGroup reports false, a game-over image from the skin is added
					// instead, centred at half the width and a third of the height.
					if (!BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_OVER)) {
						Image result = new Image(Assets.skin, "game-over");
						ActorEffects.placeCentered(result, Viewport.width / 2.0f, Viewport.height / 3.0f);
						addActor(result);
					}
					// remove then addActor moves each actor to the end of the child list, so it
					// draws above the result just added. remove does nothing for an actor that has
					// no parent.
					leftBorder.remove();
					addActor(leftBorder);
					rightBorder.remove();
					addActor(rightBorder);
					warningLine.remove();
					addActor(warningLine);
				}
				break;
				// A new game forgets a win still waiting for its ad.
				case START_GAME: winPending = false;
					layout();
				break;
			}
		}

		if (GameConfig.adsEnabled && pooledEvent.getType() instanceof AdState) {
			switch ((AdState)pooledEvent.getType()) {
				case FAILED:
				case NO_FILL:
				case SHOWED:
				case SKIPPED:
					if (winPending) showResult();
				break;
			}
		}
	}

	public FrameOverlay() {
		layout();
	}

	private void showResult() {
		// The flag guard makes repeated calls no-ops until the next WIN_GAME.
		if (winPending) {
			winPending = false;
			if (!BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_WIN)) {
				Image result = new Image(Assets.skin, "you-win");
				ActorEffects.placeCentered(result, Viewport.width / 2.0f, Viewport.height / 3.0f);
				addActor(result);
			}
			leftBorder.remove();
			addActor(leftBorder);
			rightBorder.remove();
			addActor(rightBorder);
			warningLine.remove();
			addActor(warningLine);
		}
	}

	private void layout() {
		// Clearing first removes old borders, roof, warning line and result images, so repeated
		// layouts never stack copies.
		clear();
		if (borderTexture != null) {
			leftBorder = new Image(borderTexture);
			leftBorder.setBounds(GameConfig.leftBorderX, GameConfig.leftBorderY, GameConfig.leftBorderWidth, GameConfig.leftBorderHeight);
			addActor(leftBorder);

			rightBorder = new Image(borderTexture);
			// x is Viewport.width plus the configured offset, so the right border follows the
			// viewport's right edge.
			rightBorder.setBounds(Viewport.width + GameConfig.rightBorderOffsetX, GameConfig.rightBorderY, GameConfig.rightBorderWidth, GameConfig.rightBorderHeight);
			addActor(rightBorder);
			bordersEnabled = true;
		} else if ((GameConfig.bordersInGame || GameConfig.bordersOnWin || GameConfig.bordersOnGameOver)
				&& Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// A missing border texture stops the game only on desktop, and only when a border
			// setting is on. Elsewhere the borders are simply left out.
			throw new IllegalStateException("vBorder texture is missing");
		} else {
			bordersEnabled = false;
		}

		if (GameConfig.showRoof) {
			// The roof is widened by the extra width, split evenly to both sides, and sits one
			// unit below the ceiling; a new image each time, so the widening is not repeated.
			roofImage = new Image(roofTexture);
			// Example: a 400-wide roof with 40 extra width on a 480 viewport gets x = 240 - 200 -
			// 20 = 20 and width 440, so it stays centred.
			roofImage.setBounds(Viewport.width / 2.0f - roofImage.getWidth() / 2.0f - GameConfig.roofExtraWidth/2.0f,
					GameConfig.ceilingY - roofImage.getHeight() - 1, roofImage.getWidth() + GameConfig.roofExtraWidth, roofImage.getHeight());
			addActor(roofImage);
		}
		if (GameConfig.showWarningLine) {
			// The line extends half the extra width past each edge, e.g. extra 20 gives x = -10
			// and width Viewport.width + 20. Its height comes from the texture.
			warningLine.setBounds(0.0f - GameConfig.warningLineExtraWidth/2.0f, GameConfig.warningLineBaseY + GameConfig.warningLineOffsetY,
					Viewport.width + GameConfig.warningLineExtraWidth, warningLine.getHeight());
			addActor(warningLine);
		}
	}
}
