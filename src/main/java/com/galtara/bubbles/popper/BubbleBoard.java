/*
 * Shows board-level feedback for bubble deaths as a scene2d Group that listens for action events.
 * It spawns a particle burst and a floating score label for each dying bubble, and updates and
 * renders its own particle system after its children. BATCH_DEATH_START and INDIVIDUAL_DIE share
 * state: the batch event writes the "+N" text and resets the stagger delay, and each later
 * individual death reuses that text and shortens the delay. PopupText actors come from a pool and
 * go back to it when removed.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StringBuilder;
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
	 * Entry order is red, green, blue, cyan, magenta, yellow, with each light entry lowering the
	 * other channels and each dark entry keeping only its own.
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

	/**
	 * Set to resetDelay by a batch event, then cut by 0.4 per individual pop with a floor of 0.2.
	 * It lengthens the fade of earlier popups in a batch.
	 */
	private float delay = 0;
	private float resetDelay = 2.0f;

	/**
	 * Holds the "+N" text from the latest batch event, which every popup until the next batch
	 * shows.
	 */
	private StringBuilder textBuffer = new StringBuilder(20);
	private ParticleEffects effects;
	private LabelStyle[] labelStyles;

	/**
	 * Wraps the label in a Group so the group can be moved, faded and scaled while the label keeps
	 * its own offset.
	 */
	public static class PopupText extends Group implements
			Pool.Poolable {
		public static Pool<PopupText> POOL = Pools
				.get(PopupText.class);

		public Label label;

		public PopupText() {

			label = new Label("?", new LabelStyle(
					Assets.bonusFonts[0], Color.WHITE));
			label.setBounds(-100f, -100f, 200f, 200f);
			label.pack();

			addActor(label);

		}

		/**
		 * Restores opaque white, unit scale and no actions so a reused popup does not carry the
		 * previous animation.
		 */
		@Override
		public final void reset() {
			this.setColor(1f, 1f, 1f, 1f);
			this.setScale(1f);
			this.clearActions();
		}

		/**
		 * The removeActor step at the end of each popup's action sequence lands here, returning
		 * the popup to the pool as it leaves the stage.
		 */
		@Override
		public final boolean remove() {
			POOL.free(this);
			return super.remove();
		}

	}

	@Override
	public final void onEvent(Object e) {

		PooledEvent evt = (PooledEvent) e;
		if (evt.getType() instanceof ActionType) {
			switch ((ActionType) evt.getType()) {
			case INDIVIDUAL_DIE:
				IndividualDieAction die = (IndividualDieAction) evt;
				effects.spawnBurst(Assets.getBubbleTexture(die.kind),
						die.posX, die.posY, 2);

				// popup text
				{

					// add animated text particle
					PopupText popup = PopupText.POOL.obtain();
					// The kind's ordinal indexes labelStyles, so every BubbleKind that dies must
					// have an ordinal below the number of bonus fonts.
					popup.label.setStyle(labelStyles[die.kind.ordinal()]);
					popup.label.setBounds(-100f, -100f, 200f, 200f);
					popup.label.pack();
					popup.setPosition(die.posX, die.posY);
					popup.label.setText(textBuffer);
					DelayAction startDelay = Actions
							.delay(0f);
					// Rises to y 200 over resetDelay (2 s) in a straight line, keeping its x.
					MoveToAction moveAction = Actions.moveTo(
							popup.x, 200f, resetDelay,
							Interpolation.linear);
					AlphaAction fadeAction = Actions
							.action(AlphaAction.class);
					fadeAction.end = 0;
					// With delay at 2.0, successive pops fade over 2.3, 1.9, 1.5, 1.1, 0.7, then
					// 0.5 seconds from then on.
					fadeAction.duration = delay + 0.3f;
					fadeAction.interpolation = Interpolation.linear;

					// Runs the move in parallel with a fade that starts 0.3 s in, and removes the
					// popup once the longer of the two ends.
					popup.addAction(Actions.sequence(
							startDelay, Actions
									.parallel(moveAction,
											Actions
													.delay(0.3f, fadeAction)),

							Actions.removeActor()));

					// Example: 2.0 becomes 1.6, then 1.2, 0.8, 0.4, and then holds at 0.2.
					delay = Math.max(delay - 0.4f, 0.2f);
					addActor(popup);
				}
				break;
			case SHOOT:
				break;
			case SHOT_PARK:
				break;
			case BATCH_DEATH_START:
				BatchDeathStartAction bda = (BatchDeathStartAction) evt;
				// Example: dropCount 3 and popCount 4 give 35 points shown as "+35".
				int amount = (bda.dropCount + bda.popCount) * 5;

				// Clears the previous batch's text before writing the new total.
				textBuffer.setLength(0);
				textBuffer.append("+");
				textBuffer.append(amount);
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
	public final void act(float delta) {
		super.act(delta);
		// Particles advance after child actions, on the same delta.
		effects.update(delta);
	}

	@Override
	public final void draw(
			Batch batch,
			float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Particles render after the children, so bursts appear above the popup labels.
		effects.render(batch);
	}

	public BubbleBoard() {
		effects = new ParticleEffects(Assets.atlas.findRegion("stone"),
				400);

		setBounds(0f, 0f, Viewport.width, Viewport.height);

		// Keeps this overlay, which spans the whole viewport, from taking touches meant for actors
		// below it.
		touchable = Touchable.disabled;

		// One style per bonus font, picked later by bubble kind ordinal.
		labelStyles = new LabelStyle[Assets.bonusFonts.length];
		for (int i = 0; i < labelStyles.length; i++)
			labelStyles[i] = new LabelStyle(Assets.bonusFonts[i],
					Color.WHITE);
	}
}
