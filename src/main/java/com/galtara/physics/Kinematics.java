package com.galtara.physics;

/**
 * Position and velocity of a moving bubble, in screen units and units per second.
 */
public final class Kinematics {

  /**
   * The fields are public and mutable, so callers update them in place instead of making new
   * objects.
   */
  public static final class Position {
    public float x;
    public float y;

    public Position(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }

  public static final class Velocity {
    public float x;
    public float y;

    public Velocity(float x, float y) {
      this.x = x;
      this.y = y;
    }
  }
}
