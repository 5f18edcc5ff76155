package com.galtara.bubbles.popper;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ag;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ParticleEffects;
import com.galtara.bubbles.action.ActionType;
import com.galtara.bubbles.action.BatchDeathStartAction;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;
import com.galtara.game.event.EventType;

public final class BubbleBoard extends Group implements EventListener {

	private static float LIGHT_LEVEL = 0.9f;
	private static float DARK_LEVEL = 0.6f;

	/**
	 * Index order matches the bubble colours: red, green, blue, cyan, magenta, yellow. Light
	 * entries raise the other channels to 0.9.
	 */
	private static Color[] LIGHT_COLORS = {
			new Color(1.0f, LIGHT_LEVEL, LIGHT_LEVEL, 1.0f),
			new Color(LIGHT_LEVEL, 1.0f, LIGHT_LEVEL, 1.0f),
			new Color(LIGHT_LEVEL, LIGHT_LEVEL, 1.0f, 1.0f),
			new Color(LIGHT_LEVEL, 1.0f, 1.0f, 1.0f),
			new Color(1.0f, LIGHT_LEVEL, 1.0f, 1.0f),
			new Color(1.0f, 1.0f, LIGHT_LEVEL, 1.0f) };

	private static Color[] DARK_COLORS = {
			new Color(DARK_LEVEL, 0, 0, 1.0f),
			new Color(0, DARK_LEVEL, 0, 1.0f),
			new Color(0, 0, DARK_LEVEL, 1.0f),
			new Color(0, DARK_LEVEL, DARK_LEVEL, 1.0f),
			new Color(DARK_LEVEL, 0, DARK_LEVEL, 1.0f),
			new Color(DARK_LEVEL, DARK_LEVEL, 0, 1.0f) };

	private float delay = 0;
	private float resetDelay = 2.0f;

	private ag textBuffer = new ag(20);
	private ParticleEffects effects;
	private LabelStyle[] tileImages;

	/**
	 * Popup text actors are pooled; they go back to the pool when removed from their parent.
	 */
	public static class BubbleActor extends Group implements
			Pool.Poolable {
		public static Pool<BubbleActor> POOL = Pools
				.a(BubbleActor.class);

		public Label tileImage;

		public BubbleActor() {

			tileImage = new Label("?", new LabelStyle(
					Assets.bonusFonts[0], Color.WHITE));
			tileImage.a(-100f, -100f, 200f, 200f);
			tileImage.l();

			b(tileImage);

		}

		@Override
		public final void I_() {
			this.b(1f, 1f, 1f, 1f);
			this.d(1f);
			this.c();
		}

		/**
		 * Returning to the pool happens before the parent removal, so each removal must pair with
		 * one earlier obtain.
		 */
		@Override
		public final boolean b() {
			POOL.a(this);
			return super.b();
		}

	}

	@Override
	public final void onEvent(Object e) {

		PooledEvent evt = (PooledEvent) e;
		if (evt.getType() instanceof ActionType) {
			switch ((ActionType) evt.getType()) {
			case INDIVIDUAL_DIE:
				IndividualDieAction del = (IndividualDieAction) evt;
				effects.spawnBurst(Assets.getBubbleTexture(del.cell),
						del.posX, del.posY, 2);

				// popup text
				{
					// The text was filled by the last BATCH_DEATH_START; every bubble in that
					// batch shows the same "+amount".
					ag buffer = textBuffer;
					float xx = del.posX;
					float yy = del.posY;

					// add animated text particle
					BubbleActor bt = BubbleActor.POOL.d();
					// The label style is picked by the bubble kind's ordinal, so bonusFonts needs
					// an entry for every kind.
					bt.tileImage.a(tileImages[del.cell.ordinal()]);
					bt.tileImage.a(-100f, -100f, 200f, 200f);
					bt.tileImage.l();
					bt.a(xx, yy);
					bt.tileImage.a(buffer);
					com.badlogic.gdx.scenes.scene2d.a.d startDelay = com.badlogic.gdx.scenes.scene2d.a.a
							.a(0f);
					com.badlogic.gdx.scenes.scene2d.a.g moveAction = com.badlogic.gdx.scenes.scene2d.a.a.a(
							bt.i_3, 200f, resetDelay,
							Interpolation.linear);
					com.badlogic.gdx.scenes.scene2d.a.c fadeAction = com.badlogic.gdx.scenes.scene2d.a.a
							.a(com.badlogic.gdx.scenes.scene2d.a.c.class);
					fadeAction.d = 0;
					// The fade length grows with the current delay, so the first popups of a batch
					// fade more slowly than later ones.
					fadeAction.f = delay + 0.3f;
					fadeAction.g = Interpolation.linear;

					bt.a(com.badlogic.gdx.scenes.scene2d.a.a.a(
							startDelay, com.badlogic.gdx.scenes.scene2d.a.a
									.b(moveAction,
											com.badlogic.gdx.scenes.scene2d.a.a
													.a(0.3f, fadeAction)),

							com.badlogic.gdx.scenes.scene2d.a.a.a()));

					// Each popup shortens the next fade by 0.4 seconds, never below 0.2, until the
					// next batch resets it.
					delay = Math.max(delay - 0.4f, 0.2f);
					b(bt);
				}
				break;
			case SHOOT:
				break;
			case SHOT_PARK:
				break;
			case BATCH_DEATH_START:
				BatchDeathStartAction bda = (BatchDeathStartAction) evt;
				// Example: col 3 and row 4 give 35 points shown as "+35".
				int amount = (bda.col + bda.row) * 5;

				textBuffer.b(0);
				textBuffer.a("+");
				textBuffer.c(amount);
				// A new batch restarts the fade lengths from the reset delay of 2 seconds.
				delay = resetDelay;
				break;
			}
		}

		if (evt.getType() instanceof EventType) {
			switch ((EventType) evt.getType()) {

			}
		}
	}

	@Override
	public final void a(float delta) {
		super.a(delta);
		effects.update(delta);
	}

	@Override
	public final void a(
			Batch batch,
			float parentAlpha) {
		super.a(batch, parentAlpha);
		effects.render(batch);
	}

	public BubbleBoard() {
		effects = new ParticleEffects(Assets.atlas.findRegion("stone"),
				400);

		a(0f, 0f, Viewport.width, Viewport.height);

		// The board itself takes no touch input, so clicks pass through to the actors below.
		f_3 = com.badlogic.gdx.scenes.scene2d.i.b;

		// One label style per bonus font, built once here so popups don't allocate styles.
		tileImages = new LabelStyle[Assets.bonusFonts.length];
		for (int i = 0; i < tileImages.length; i++)
			tileImages[i] = new LabelStyle(Assets.bonusFonts[i],
					Color.WHITE);
	}
}
