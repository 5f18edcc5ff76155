/*
 * Image that advances an animation on each act call and swaps its region to the current frame. It
 * forces looping playback only for the frame lookup, so the animation repeats no matter which play
 * mode it was given.
 */
package com.galtara.widget;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** An {@link Image} that constantly plays an animation. */
public final class LoopingAnimationActor extends Image
{
	Animation animation;
	private float elapsed = 0;

	
	public LoopingAnimationActor(final Animation animation)
	{
		// Showing the first key frame gives the image a region before the first act call.
		super((TextureRegion)animation.getKeyFrame(0));
		this.animation = animation;
	}
	
	@Override
	public final void act(final float delta)
	{
		// The cast relies on the drawable still being the region drawable that the Image
		// constructor built from the first frame.
		final TextureRegionDrawable image = (TextureRegionDrawable)drawable;
		final Animation animation = this.animation;
		
		elapsed += delta;
		
		final Animation.PlayMode previousPlayMode = animation.playMode;
		// In NORMAL or REVERSED mode the lookup would stay on the last frame once elapsed passes
		// the duration, so these modes are switched to their looping forms.
		if (animation.playMode == Animation.PlayMode.NORMAL || animation.playMode == Animation.PlayMode.REVERSED)
		{
			if (animation.playMode == Animation.PlayMode.NORMAL) animation.playMode = Animation.PlayMode.LOOP;
			else                             animation.playMode = Animation.PlayMode.LOOP_REVERSED;
		}
		
		final TextureRegion currentFrame = (TextureRegion)animation.getKeyFrame(elapsed);
		
		// Restoring the mode leaves the animation's own setting as it was, so the switch affects
		// only this lookup.
		animation.playMode = previousPlayMode;
		
		image.setRegion(currentFrame);

		super.act(delta);
	}
}
