/*
 * Static float helpers: squared distance between two points, and a strict circle-overlap test that
 * compares squared centre distance with the squared radius sum, needing no square root.
 */
package com.galtara.geometry;

public final class Geometry {
  public static float distanceSquared(float x1, float y1, float x2, float y2) {
    float xdif = x2 - x1;
    float ydif = y2 - y1;
    return xdif * xdif + ydif * ydif;
  }

  // Two circles just touching will return false.
  public static boolean circlesOverlap(
      float x1, float y1, float r1,   // center 1
      float x2, float y2, float r2) { // center 2
    float xdif = x2 - x1;
    float ydif = y2 - y1;
    float rs = r1 + r2;
    return xdif * xdif + ydif * ydif < rs * rs;
  }
}
