/*
 * Static helper that draws a texture region at the given position and size on a SpriteBatch.
 */
package com.galtara.sound;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class SpriteDrawer
{
	public static void draw(SpriteBatch batch, TextureRegion region, float x, float y, float width, float height)
	{
		batch.draw(region, x, y, width, height);
	}
}
