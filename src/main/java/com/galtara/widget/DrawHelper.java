package com.galtara.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class DrawHelper
{
	/**
	 * Draws the region as a size by size square centred on (x, y); size is the full side length,
	 * not a radius.
	 */
	public static void drawCentered(final Batch batch, final float x, final float y, final float size,
	                                final TextureRegion region)
	{
		// Half the side, so size = 10 at (50, 50) draws from (45, 45) to (55, 55).
		final float halfSize = size / 2.0f;
		batch.draw(region, x - halfSize, y - halfSize, size, size);
	}
}
