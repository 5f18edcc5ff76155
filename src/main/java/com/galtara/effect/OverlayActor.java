/*
 * A scene2d Actor that is also a particle. update runs its actions, and draw renders its region
 * with the actor's transform and tint. It is dead once finished is set, which remove() does, so
 * taking the actor off its stage also makes isDead true.
 */
package com.galtara.effect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.motion.particle.Particle;

public final class OverlayActor extends Actor implements Particle
{
        public TextureRegion 			region;
	public boolean 						finished = false;

        @Override
        public final boolean remove ()
        {
            finished = true;
            return super.remove();
        }
        
        /** Draws the region at the actor's place, origin, scale, rotation and colour. */
        @Override
        public final void draw (Batch batch, float parentAlpha)
        {
                batch.setColor(red, green, blue, alpha * parentAlpha);
                batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                // Resetting to opaque white keeps this actor's tint from carrying over to whatever
                // the batch draws next.
                batch.setColor(1f, 1f, 1f, 1f);
        }

        @Override
        public final void update 			(float delta)
	{			
        	// act advances the actor's actions by delta. An action that removes the actor goes
        	// through remove(), which sets finished.
        	this.act(delta);
	}        
        
        @Override
        public final boolean isDead()
        {
            return finished;
        }
	
	@Override
	public final boolean isOutside(Rectangle bounds, float gap)
	{
		return false;
	}
}
