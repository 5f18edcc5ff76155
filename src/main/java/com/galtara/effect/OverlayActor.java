package com.galtara.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.b_2;
import com.galtara.motion.particle.Particle;

/**
 * Scene actor that also works as a particle. It dies once the actor's removal override has run.
 */
public final class OverlayActor extends b_2 implements Particle
{
        public TextureRegion 			region;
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
        public final void draw (Batch batch, float parentAlpha)
        {
                SpriteBatch sb = (SpriteBatch) batch;
                sb.setColor(red, green, blue, alpha * parentAlpha);
                sb.draw(region, i_3, j_3, m_2, n, k_3, l, scaleX, scaleY, rotation);
                sb.setColor(1f, 1f, 1f, 1f);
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
