/*
 * Moves a point along a straight segment at a fixed speed. Progress is the distance travelled, and
 * x and y come from the unit direction times progress. Each advance or finish clamps progress to
 * the segment length and pushes the new position to an optional listener.
 */
package com.galtara.bubblegame;

public final class LinearMover implements Mover {

    float  startX;
    float  startY;
    float  dirX;
    float  dirY;

    float  length;
    float  progress;

    float  speed;

    // indicates whether or not mover is running
    boolean        running;

    private MotionListener listener;

    public LinearMover(float startX, float startY, float endX, float endY) {
        // Progress grows by 500 per unit of deltaTime.
        init(500.0f, startX, startY, endX, endY);
    }

    public LinearMover() {
        init(0, 0, 0, 0, 0);
    }

    private void init(float speed, float startX, float startY, float endX, float endY) {
        listener = null;
        progress = 0.0f;
        float  deltaX = endX - startX;
        float  deltaY = endY - startY;
        length  = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        this.speed = speed;
        this.startX = startX;
        this.startY = startY;
        // A zero-length segment gets a zero direction, so the point stays at the start and isDone
        // is true at once.
        if(length > 0) {
            dirX = deltaX / length;
            dirY = deltaY / length;
        } else {
            dirX = dirY = 0.0f;
        }
        running = true;
    }

    @Override
    public final void finish() {
        setProgress(length * 1.0f);
    }

    @Override
    public final void setListener(MotionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void restart() {
        running = true;
        progress = 0.0f;
    }

    private final void setProgress(float value) {
        progress = value;
        if(progress >= length) {
            progress = length;
        }
        if(listener != null) {
            listener.setX(getX());
            listener.setY(getY());
        }
    }

    @Override
    public final void advance(float deltaTime) {
        if(running) {
            setProgress(progress + deltaTime * speed);
        }
    }

    @Override
    public final float getX() {
        return startX + dirX * progress;
    }

    @Override
    public final float getY() {
        return startY + dirY * progress;
    }

    @Override
    public final boolean isDone() {
        return length - progress < 1E-6f;
    }

}
