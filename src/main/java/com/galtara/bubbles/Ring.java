/*
 * State of one shrinking ring; startRadius and maxRadius are shared by all rings, with spawnBurst
 * starting each ring at startRadius and update clamping to maxRadius.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class Ring
{
  public Ring()
  {
  }

  public TextureRegion texture;
  public float centerX;
  public float centerY;
  public float radius;
  public float shrinkSpeed;
  public static float startRadius;
  public static float maxRadius;
}
