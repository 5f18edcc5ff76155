package com.galtara.effect;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubblegame.BouncingParticle;
import com.galtara.motion.particle.Particle;
import com.galtara.widget.MathUtil;

/**
 * Particle that floats while it sways side to side and counts down its life.
 */
public final class SpinParticle extends BouncingParticle implements Particle
{
        float life, spin;

        @Override
        public final void update (float delta)
        {
            spin += delta * 10.f;
            life -= delta;
            // accY is set every frame, so anything the emitter set there is overwritten.
            accY = -5;
            // Sideways speed follows the height, giving a wave with a period of 40π units of y.
            this.velX = MathUtil.sine(y / 20.f) * 10;
            super.update(delta);
        }

        @Override
        public final boolean isDead()
        {
            // Dies only once life drops below zero; zero itself still counts as alive.
            return life < 0;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}
}
