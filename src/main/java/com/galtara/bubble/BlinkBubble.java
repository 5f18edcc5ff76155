/*
 * Plays a looping idle animation broken by a one-shot blink at random moments. The constructor
 * starts the idle loop and seeds blinkTimer. Each update counts the timer down, and once it goes
 * below zero the bubble starts the blink and draws a new wait between blinkInterval and
 * blinkMaxInterval (3 to 6).
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galtara.widget.MathUtil;

public final class BlinkBubble extends Bubble
{
        private static float blinkInterval 		= 3;
	private static float blinkMaxInterval 	= 6;
	private float blinkTimer 		= 0;
        
	public BlinkBubble (BubbleType type)
	{
		super(type);
                setAnimation("idle", 20f, Animation.PlayMode.LOOP);
                // Seeding from anywhere in 0 to 6, rather than the 3 to 6 used later, lets a new
                // bubble's first blink come early.
                this.blinkTimer = MathUtil.randomFloatBetween(0, blinkMaxInterval);
	}
                
        @Override
        public final void update (float delta)
        {
            super.update(delta);

            // blink at random intervals
            blinkTimer -= delta;
            if (blinkTimer < 0)
            {
                setAnimation("blink", 10, Animation.PlayMode.NORMAL);
                blinkTimer = MathUtil.randomFloatBetween(
                        blinkInterval, blinkMaxInterval);
            }
        }
}
