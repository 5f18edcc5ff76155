/*
 * A restartable motion that reports its current position and whether it has finished.
 */
package com.galtara.bubblegame;

public interface Mover {
    void finish();
    void advance(float deltaTime);
    void setListener(MotionListener listener);
    void restart();
    float getX();
    float getY();
    boolean isDone();
}
