/*
 * A falling particle with a fixed life. Each update counts timeLeft down, applies a downward
 * acceleration of 35 plus any accX, and moves the particle sideways at once. It is dead once
 * timeLeft is below zero, and it never reports itself outside bounds.
 */
package com.galtara.effect;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.particle.Particle;

public final class GravityParticle extends BouncingParticle implements Particle
{
        public static float 			maxLife 	= 1.4f;
	public static float 			fadeTime 	= maxLife * 0.25f;
	public static float 			fallTime 	= maxLife * 0.25f;

        float timeLeft;
        
        @Override
        public final void update (float delta)
        {
            timeLeft -= delta;
            accY = -35;
            velY += accY * delta;
            velX += accX * delta;               
            x += velX * delta;
            // y is left unchanged until velY drops below -25. Starting from rest that takes
            // about 0.71 s at -35 per second squared.
            if (velY < -25) y += velY * delta;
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
