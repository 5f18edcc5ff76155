/*
 * Static helpers for scene2d actors: one adds a press effect that shrinks and tints an actor while
 * it is touched, and the other positions an actor by its centre.
 */
package com.galtara.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ActorEffects
{
	public static void addPressZoom(final Actor actor)
	{
		// A centred origin makes the 0.9 scale shrink the actor toward its middle instead of its
		// bottom-left corner.
		actor.setOrigin(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);
		actor.addListener(new InputListener()
		{
			@Override
			public final boolean touchDown(final float x, final float y, final int pointer, final int button)
			{
				actor.setScale(0.9f);
				actor.setColor(0.95f, 1.0f, 1.0f, 1.0f);
				// Returning true claims the touch, so this listener also receives the matching
				// touchUp that restores the scale and colour.
				return true;
			}

			@Override
			public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button)
			{
				actor.setScale(1f);
				actor.setColor(1f, 1f, 1f, 1f);
			}
		});
	}

	public static void placeCentered(final Actor actor, final float x, final float y)
	{
		// For a 100 by 40 actor placed at (200, 80), this sets its corner to (150, 60).
		actor.setPosition(x - (actor.getWidth() / 2.0f), y - (actor.getHeight() / 2.0f));
		actor.setOrigin(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);
	}
}
