/*
 * A scene actor that draws particle bursts where bubbles die. Each INDIVIDUAL_DIE event spawns a
 * burst at its position with that bubble kind's texture. act advances the particles and draw
 * renders them, so the layer must be on the stage and registered for events to show anything.
 */
package com.galtara.bubbles.gameplay;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ParticleEffects;
import com.galtara.bubbles.action.ActionType;
import com.galtara.bubbles.action.IndividualDieAction;
import com.galtara.event.EventListener;
import com.galtara.event.PooledEvent;

public final class ParticleLayer extends Actor implements EventListener {

	private ParticleEffects particles = new ParticleEffects(Assets.atlas.findRegion("stone"), 400);

	@Override
	public final void onEvent (Object event_) {
		PooledEvent event = (PooledEvent)event_;
		if (event.getType() instanceof ActionType) { switch ((ActionType)event.getType()) {

		case SHOOT: break;

		case SHOT_PARK: break;

		case INDIVIDUAL_DIE: {
			IndividualDieAction e = (IndividualDieAction)event;
			// Each death spawns exactly one burst, whether the bubble was popped or fell.
			particles.spawnBurst(Assets.getBubbleTexture(e.kind),
				e.posX,
				e.posY,
				1);
			break; }

		default: break; } }
	}

	@Override
	public final void act (float delta) {
		particles.update(delta);
	}

	@Override
	public final void draw (Batch batch, float parentAlpha) {
		particles.render(batch);
	}

}
