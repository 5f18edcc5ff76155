/*
 * Discarding this bubble runs the base discard first, then sets velX to a random 50–200 multiplied
 * by MathUtil.randomSign(), overwriting any sideways speed it had.
 */
package com.galtara.bubble;

import com.galtara.widget.MathUtil;

public final class DriftBubble extends Bubble
{
        public DriftBubble (BubbleType type)
        {
                super(type);
        }
        
        @Override
        public final void discard()
	{
                super.discard();
               
		this.velX = MathUtil.randomFloatBetween(50, 200) * MathUtil.randomSign();
	}
}
