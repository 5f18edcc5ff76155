/*
 * A spark that bounces inside a box and pulses in size. Each update moves it through the base
 * class, changes radius by growthRate, reverses the growth when radius leaves 0 to maxRadius, and
 * counts bounces off bounds. After two bounces it is forced to shrink. EffectManager.addExplosion
 * sets its box, growth and speed.
 */
package com.galtara.effect;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.particle.Particle;

public final class BouncingSprite extends BouncingParticle implements Particle
{
        static float minSpeed 	= 80;
	static float maxSpeed 	= 100;
	static float minWidth 	= 10;
	static float maxWidth 	= 20;

	private static float bounceSpeed 	= 2.0f;
	private static int maxBounces 	= 0;
        private static float maxRadius = 5.0f;
        
	private int bounceCount;
	public float scale;
	float growthRate;
	Rectangle bounds = new Rectangle();
        
        @Override
        public final void reset()
        {
                // Only bounds, growth and bounce count are cleared here, so whoever reuses the
                // spark must set position, velocity, radius and scale.
                if (this.bounds != null) this.bounds.set(0, 0, 0, 0);
                this.growthRate = 0f;
                this.bounceCount = 0;
        }            

        @Override
        public final void update (float delta)
        {
            super.update(delta);
            
            this.radius += this.growthRate * delta;
            if (this.radius < 0.0f || this.radius > maxRadius)
            {
                // The sign flips instead of clamping, so radius can overshoot by one step: at
                // growthRate 15 and delta 0.1, a radius of 4.9 becomes 6.4 before it turns back.
                this.growthRate *= -1.;
            }
            
            if (this.bounceCount > 1 && this.growthRate > 0)
            {
                this.growthRate *= -1;
            }
            
            Rectangle box = this.bounds;
            if (bounceInBounds(box.x, box.y, 
                                    box.x + box.width, 
                                    box.y + box.height, 0.0f))
            {                
                bounceCount++;
            }
        }

        @Override
        public final boolean isDead()
        {
            // maxBounces is 0, so after the first bounce the spark dies as soon as its radius
            // drops below 1.
            return this.bounceCount > maxBounces
                    && this.radius < 1;
        }
}
