package com.galtara.bubbles.endgame;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.e;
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

public final class FrameOverlay extends e implements EventListener {

	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	private TextureRegion roofTexture = Assets.atlas.findRegion("misc/roof");
	private TextureRegion warningTexture = Assets.atlas.findRegion("misc/warning-line");

	com.badlogic.gdx.scenes.scene2d.ui.c warningLine = new com.badlogic.gdx.scenes.scene2d.ui.c(warningTexture);

	com.badlogic.gdx.scenes.scene2d.ui.c leftBorder = new com.badlogic.gdx.scenes.scene2d.ui.c(borderTexture);
	com.badlogic.gdx.scenes.scene2d.ui.c rightBorder = new com.badlogic.gdx.scenes.scene2d.ui.c(borderTexture);

	com.badlogic.gdx.scenes.scene2d.ui.c roofImage = new com.badlogic.gdx.scenes.scene2d.ui.c(roofTexture);

	private boolean bordersEnabled = false;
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
					if (GameEventListener.getAdTimedOut()) showResult();
				}
				break;
				case LOSE_GAME: {
					// When the background manager adds nothing, a centred game over image is shown
					// instead.
					if (!BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_OVER)) {
						com.badlogic.gdx.scenes.scene2d.ui.c result = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin, "game-over");
						ActorEffects.placeCentered(result, Viewport.width / 2.0f, Viewport.height / 3.0f);
						b(result);
					}
					// Each frame piece is detached and re-added so it draws above the newly added
					// background.
					leftBorder.b();
					b(leftBorder);
					rightBorder.b();
					b(rightBorder);
					warningLine.b();
					b(warningLine);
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
					// A pending win is shown once any ad outcome arrives; showResult clears the
					// flag first.
					if (winPending) showResult();
				break;
			}
		}
	}

	public FrameOverlay() {
		layout();
	}

	private void showResult() {
		if (winPending) {
			winPending = false;
			if (!BackgroundManager.addToGroup(this, BackgroundManager.Background.GAME_WIN)) {
				com.badlogic.gdx.scenes.scene2d.ui.c result = new com.badlogic.gdx.scenes.scene2d.ui.c(Assets.skin, "you-win");
				ActorEffects.placeCentered(result, Viewport.width / 2.0f, Viewport.height / 3.0f);
				b(result);
			}
			leftBorder.b();
			b(leftBorder);
			rightBorder.b();
			b(rightBorder);
			warningLine.b();
			b(warningLine);
		}
	}

	/**
	 * Clears all children and rebuilds the borders, roof and warning line from the current
	 * configuration.
	 */
	private void layout() {
		e();
		if (borderTexture != null) {
			leftBorder = new com.badlogic.gdx.scenes.scene2d.ui.c(borderTexture);
			leftBorder.a(GameConfig.leftBorderX, GameConfig.leftBorderY, GameConfig.leftBorderWidth, GameConfig.leftBorderHeight);
			b(leftBorder);

			rightBorder = new com.badlogic.gdx.scenes.scene2d.ui.c(borderTexture);
			rightBorder.a(Viewport.width + GameConfig.rightBorderOffsetX, GameConfig.rightBorderY, GameConfig.rightBorderWidth, GameConfig.rightBorderHeight);
			b(rightBorder);
			bordersEnabled = true;
		} else if ((GameConfig.bordersInGame || GameConfig.bordersOnWin || GameConfig.bordersOnGameOver)
				&& Gdx.app.getType() == Application.ApplicationType.Desktop) {
			throw new IllegalStateException("vBorder texture is missing");
		} else {
			bordersEnabled = false;
		}

		if (GameConfig.showRoof) {
			// The roof is widened by the extra width, split evenly to both sides, and sits one
			// unit below the ceiling; a new image each time, so the widening is not repeated.
			roofImage = new com.badlogic.gdx.scenes.scene2d.ui.c(roofTexture);
			roofImage.a(Viewport.width / 2.0f - roofImage.f() / 2.0f - GameConfig.roofExtraWidth/2.0f,
					GameConfig.ceilingY - roofImage.g() - 1, roofImage.f() + GameConfig.roofExtraWidth, roofImage.g());
			b(roofImage);
		}
		if (GameConfig.showWarningLine) {
			// The warning line spans the viewport plus the extra width, centred on it.
			warningLine.a(0.0f - GameConfig.warningLineExtraWidth/2.0f, GameConfig.warningLineBaseY + GameConfig.warningLineOffsetY,
					Viewport.width + GameConfig.warningLineExtraWidth, warningLine.g());
			b(warningLine);
		}
	}
}
