/*
 * Receives position updates from a Mover, one axis per call.
 */
package com.galtara.bubblegame;

public interface MotionListener {
    void setX(float x);
    void setY(float y);
}
