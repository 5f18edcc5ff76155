/*
 * Wraps an AnimationPlayer as a particle. update advances the player. The effect is dead once it
 * has no animation, or once a non-looping animation has run past its last frame. It never reports
 * itself outside bounds.
 */
package com.galtara.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.motion.anim.AnimationPlayer;
import com.galtara.motion.particle.Particle;

public final class AnimEffect implements Particle
{
        public AnimationPlayer animation;
        public float x, y, offsetX, offsetY;
       
        @Override
        public final void update(float delta)
        {
            animation.update(delta);
        }	
                
	@Override
	public final boolean isDead()
	{
            AnimationPlayer anim = this.animation;
            if (anim.animation == null) return true;

            // a non-looping animation is done once it runs past its last frame
            boolean loop = anim.animation.playMode == Animation.PlayMode.LOOP ||
                            anim.animation.playMode == Animation.PlayMode.LOOP_PINGPONG ||
                            anim.animation.playMode == Animation.PlayMode.LOOP_RANDOM ||
                            anim.animation.playMode == Animation.PlayMode.LOOP_REVERSED;
            // The frame index is time divided by frameDuration, truncated. With frameDuration 0.05
            // and 4 key frames, the index reaches 4 (past the last index, 3) when time hits 0.2,
            // and from then on the effect is dead.
            if (!loop && 
                ((int) (anim.time / anim.animation.frameDuration) > 
                anim.animation.keyFrames.length - 1))
            return true;
            return false;
        }

	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}
}
