/*
 * Mutable state of one burst particle, pooled by ParticleEffects. The static fields give the
 * ranges spawnBurst draws from and the limits update checks. delay counts down before the particle
 * moves; it is drawn only once delay is below zero.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public final class Particle
{
  public Particle()
  {
  }


  public float x;
  public float y;
  public float velocityX;
  public float velocityY;
  public float radius;
  float growthRate;
  public float delay = 0;
  int bounces;
  TextureRegion texture;
  Rectangle bounds = new Rectangle();

  static float minSpeed = 20;
  static float maxSpeed = 70;
  static float minRadius = 4;
  static float maxRadius = 8;
  static float minGrowth = 2;
  static float maxGrowth = 9;
  static int maxBounces = 1;
}
