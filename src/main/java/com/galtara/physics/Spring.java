package com.galtara.physics;

/**
 * State of a damped spring around rest (0, 0); its owner applies the force and steps it.
 */
public final class Spring {
  public float offsetX;
  public float offsetY;
  public float velocityX;
  public float velocityY;
  public float forceX;
  public float forceY;
  /**
   * Mass starts at 1 and every other field at 0, so a new spring sits at rest.
   */
  public float mass = 1;
}
