package com.galtara.widget;

import com.badlogic.gdx.scenes.scene2d.b_2;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;

public class ActorEffects
{
	/**
	 * Shrinks and tints the actor while it is pressed and restores it on release.
	 */
	public static void addPressZoom(final b_2 actor)
	{
		// Sets the origin to the centre so the scale shrinks toward the middle, not the corner.
		actor.c(actor.f() / 2.0f, actor.g() / 2.0f);
		actor.a(new g()
		{
			@Override
			public final boolean a(final float x, final float y, final int pointer, final int button)
			{
				actor.d(0.9f);
				actor.b(0.95f, 1.0f, 1.0f, 1.0f);
				// Returning true claims the press so the release callback is delivered to this
				// listener.
				return true;
			}

			@Override
			public final void a(final f event, final float x, final float y, final int pointer, final int button)
			{
				actor.d(1f);
				actor.b(1f, 1f, 1f, 1f);
			}
		});
	}

	/**
	 * Positions the actor so its centre sits at (x, y) and sets the origin to that centre.
	 */
	public static void placeCentered(final b_2 actor, final float x, final float y)
	{
		actor.a(x - (actor.f() / 2.0f), y - (actor.g() / 2.0f));
		actor.c(actor.f() / 2.0f, actor.g() / 2.0f);
	}
}
