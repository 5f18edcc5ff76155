/*
 * Timing state for a full-screen flash drawn with a given texture. update only advances time. The
 * constructor fixes the phase values, and the flash never dies or leaves bounds on its own.
 */
package com.galtara.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.motion.particle.Particle;

public final class ScreenFlash implements Particle
{
        private float fadeIn, hold, fadeOut, end;
        public float time;
                
        public Texture 			texture;

        public ScreenFlash (Texture texture)
	{
		this.texture = texture;

		fadeIn = 0.8f;
		hold = 0.1f;
		// fadeOut and end are built from hold, so changing hold moves both: with hold 0.1, fadeOut
		// is 0.5 and end is 0.7.
		fadeOut = hold + 0.4f;
		end = fadeOut + 0.2f;
	}
        
        @Override
        public final void update (float delta)
        {
            this.time += delta;
        }	
                
	@Override
	public final boolean isDead()
	{
            // Callers must drop the flash themselves, for example by calling startFlash.
            return false;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}
}
