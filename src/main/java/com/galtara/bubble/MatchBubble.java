/*
 * When this bubble separates from another, it turns into a new ColorBubble of that bubble's first
 * colour, with the fade timer reset; if that colour is NONE, nothing changes.
 */
package com.galtara.bubble;

import com.galtara.bubblegame.BubbleColor;

public final class MatchBubble extends Bubble
{
        public MatchBubble (BubbleType type)
	{
		super(type);
	}
        
        @Override
        public final void onSeparate(Bubble bubble)
	{
            boolean isTransparent = bubble.getColors().firstColor() == BubbleColor.NONE;
            if (!isTransparent)
            {
                ColorBubble temp = new ColorBubble(bubble.getColors().firstColor());
                temp.resetFadeTimer();
                transformInto(temp);
            }
        }
}
