package com.galtara.widget;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.ui.c;

/** An {@link c} that constantly plays an animation. */
public final class LoopingAnimationActor extends c
{
	a animation;
	private float elapsed = 0;

	
	public LoopingAnimationActor(final a animation)
	{
		super((o)animation.a(0));
		this.animation = animation;
	}
	
	@Override
	public final void a(final float delta)
	{
		final i image = (i)v;
		final a animation = this.animation;
		
		elapsed += delta;
		
		// A NORMAL or REVERSED mode would hold the last frame once elapsed passes the duration, so
		// it is swapped for its looping form just for this lookup.
		final a.a_2 previousPlayMode = animation.c;
		if (animation.c == a.a_2.NORMAL || animation.c == a.a_2.REVERSED)
		{
			if (animation.c == a.a_2.NORMAL) animation.c = a.a_2.LOOP;
			else                             animation.c = a.a_2.LOOP_REVERSED;
		}
		
		final o currentFrame = (o)animation.a(elapsed);
		
		// Restores the caller's mode so the shared animation is left as it was found.
		animation.c = previousPlayMode;
		
		image.a(currentFrame);

		super.a(delta);
	}
}
