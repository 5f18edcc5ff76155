package com.galtara.effect;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.galtara.motion.particle.Particle;

/**
 * Scene actor that also works as a particle. It dies once the actor's removal override has run.
 */
public final class OverlayActor extends b_2 implements Particle
{
        public o 			region;
	public boolean 						finished = false;

        @Override
        public final boolean b ()
        {
            // Setting finished here is the only way isDead() turns true.
            finished = true;
            return super.b();
        }
        
        /** Draws the region at the actor's place, origin, scale, rotation and colour. */
        @Override
        public final void draw (com.badlogic.gdx.graphics.g2d.b batch, float parentAlpha)
        {
                m sb = (m) batch;
                sb.a(red, green, blue, alpha * parentAlpha);
                sb.a(region, i_3, j_3, m_2, n, k_3, l, scaleX, scaleY, rotation);
                sb.a(1f, 1f, 1f, 1f);
        }

        @Override
        public final void update 			(float delta)
	{			
        	// Advances the actor's actions by delta.
        	this.a(delta);
	}        
        
        @Override
        public final boolean isDead()
        {
            return finished == true;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float offsetY)
	{
		return false;
	}
}
