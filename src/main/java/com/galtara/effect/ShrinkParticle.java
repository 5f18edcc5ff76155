/*
 * A falling particle that moves like GravityParticle and also grows from nothing to full size
 * early in its life. It is dead once timeLeft is below zero.
 */
package com.galtara.effect;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.particle.Particle;
import com.galtara.widget.MathUtil;

public final class ShrinkParticle extends BouncingParticle implements Particle
{
        public static float 			maxTime 	= 1.5f;
	public float timeLeft;

	public final float getScale ()
	{
		// If timeLeft starts at maxTime (1.5), scale is 0, reaches 0.5 at timeLeft 1.35, and stays
		// at 1 from 1.2 on, which is 0.3 s in. A timeLeft above maxTime clamps scale to 0.
		return MathUtil.clamp01((1.0f - timeLeft / maxTime) * 5.0f);
	}
        
        @Override
        public final void update(float delta)
        {
            timeLeft -= delta;
            accY = -35;
            velY += accY * delta;
            velX += accX * delta;
            x += velX * delta;
            if (velY < -25)
            {
            	y += velY * delta;
            }
        }

        @Override
        public final boolean isDead()
        {
            return timeLeft < 0;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}    
}
