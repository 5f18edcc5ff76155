/*
 * A bouncing particle that carries a region, an elapsed time, a start and end scale, and an
 * optional Updater hook that may rewrite its fields each frame. It lives until something sets
 * done.
 */
package com.galtara.effect;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.particle.Particle;

public final class TimedEffect extends BouncingParticle implements Particle
{
        public TextureRegion 			texture;
	public float 						elapsed;
	public float 						startScale;
	public float 						endScale;
	public boolean 						done;
	public Updater 						updater;

        public interface Updater
	{
		public void update (TimedEffect effect);
	}
        
        @Override
        public final void update 			(float delta)
	{
		// The hook runs before elapsed is advanced, so it sees the time as of the previous frame:
		// a fresh effect starting at 0 reports 0 on its first update.
		if (updater != null)
		{
			updater.update(this);
		}

		super.update(delta);
		this.elapsed += delta;
	}
        
        @Override
        public final boolean isDead()
        {
            return this.done;
        }
}
