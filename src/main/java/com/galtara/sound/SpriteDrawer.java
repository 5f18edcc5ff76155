package com.galtara.sound;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.m;

public final class SpriteDrawer
{
	/**
	 * Draws the region stretched to the given size at (x, y).
	 */
	public static void draw(m batch, com.badlogic.gdx.graphics.g2d.o region, float x, float y, float width, float height)
	{
		batch.a(region, x, y, width, height);
	}
}
