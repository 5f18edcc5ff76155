/*
 * Holds one bubble's state: its colour index and matching atlas sprite, column, x position with
 * its previous value, a span given by min and max edges with their previous values, and scale,
 * alpha and a popped flag.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;

public final class Bubble {
	
	public float prevMinPos;
	public float prevMaxPos;
	
	public float minPos;
	public float maxPos;
	
	public float scale = 1f;
	/**
	 * A new bubble starts fully transparent.
	 */
	public float alpha = 0f;
	
	public float prevX;
	public float x;
	
	public int column;
	public int colorIndex;
	
	public boolean popped;

	TextureRegion sprite;
	
	public Bubble(int color, int column, float x, float center, float range) {
		colorIndex = color;
		this.column = column;
		this.x = x;
		prevX = x;
		
		setRange(center, range);
		
		popped = false;

		// Only indexes 0 to 5 pick a region, so any other colour index leaves sprite null.
		switch (color) {
		case 0:
			sprite = Assets.atlas.findRegion("new_red");
			break;
		case 1:
			sprite = Assets.atlas.findRegion("new_green");
			break;
		case 2:
			sprite = Assets.atlas.findRegion("new_blue");
			break;
		case 3:
			sprite = Assets.atlas.findRegion("new_cyan");
			break;
		case 4:
			sprite = Assets.atlas.findRegion("new_magenta");
			break;
		case 5:
			sprite = Assets.atlas.findRegion("new_yellow");
			break;
		}

	}

	/**
	 * The previous edges are reset to the new span, so calling this again discards any motion the
	 * edges carried.
	 */
	public final void setRange(float center, float range) {
		minPos = center - range;
		prevMinPos = minPos;
		maxPos = center + range;
		prevMaxPos = maxPos;
	}

	public final float getCenter() {
		// The midpoint of the edges: min 10 and max 30 give 20, so after setRange(c, r) this
		// returns c.
		return (maxPos + minPos) / 2.0f;
	}

}
