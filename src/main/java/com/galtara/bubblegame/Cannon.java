/*
 * Aims a shooter at a target point and holds two bubbles, the loaded one and the waiting one, each
 * placed by its own Mover. Moving the cannon with setX or setY shifts the target by the same
 * amount, so the aim does not change. pointAt sets the target, normalises the direction and clamps
 * it into the cone given by spread, and isReady reports a loaded bubble once its mover has
 * finished.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.math.Vector2;

public abstract class Cannon implements MotionListener {
    public float elapsed;
    public float turnSpeed = 1000.0f;
    public Vector2 direction;
    public boolean autoAim;
    public Vector2 target;
    public float angularVelocity;
    public float prevX;
    public float prevY;
    /**
     * Static, so one damping value is shared by every cannon.
     */
    public static float angularDamping = 0.8f;
    public Bubble nextBubble;
    public Bubble currentBubble;
    /**
     * Distance along direction at which the loaded bubble sits; zero puts it on the cannon centre.
     */
    public float speed;
    public float spread;
    public float x;
    public float y;
    public float timer;
    public Mover currentMover;
    public Mover nextMover;
    /** The cannon's velocity over the last frame, which fired shots carry. */
    public float velX;
    public float velY;

    public abstract Bubble createNext();

    public Cannon(float x, float y, Mover currentMover, Mover nextMover) {
        this.x = x;
        this.y = y;
        this.speed = 0.0f;
        this.spread = 180.0f;
        this.currentBubble = null;
        this.nextBubble = null;
        this.currentMover = currentMover;
        this.nextMover = nextMover;
        // Both movers start finished, so the first setCurrent places the bubble straight at its
        // muzzle spot; the movers must be non-null.
        this.currentMover.finish();
        this.nextMover.finish();
        this.prevX = x;
        this.prevY = y;
        this.angularVelocity = 0.0f;
        this.elapsed = 0.0f;
        this.direction = new Vector2(0.0f, -1.0f);
        // Starts 100 units along the initial (0, -1) direction.
        this.target = new Vector2(x, y - 100.0f);
        this.autoAim = false;
    }

    @Override
    public final void setX(float x) {
        this.target.x = this.target.x + (x - this.x);
        this.x = x;
    }

    @Override
    public final void setY(float y) {
        this.target.y = this.target.y + (y - this.y);
        this.y = y;
    }

    public final Cannon setTarget(float x, float y) {
        this.target.set(x, y);
        return this;
    }

    public final float bubbleX() {
        return this.x + (this.direction.x * this.speed);
    }

    public final float bubbleY() {
        return this.y + (this.direction.y * this.speed);
    }

    public final Cannon setCurrent(Bubble bubble) {
        this.currentBubble = bubble;
        this.currentMover.setListener(bubble);
        if (this.currentBubble != null) {
            if (this.currentMover.isDone()) {
                this.currentBubble.setPosition(bubbleX(), bubbleY());
            } else {
                // A mover still running gives an offset from the cannon, not an absolute position.
                this.currentBubble.setPosition(this.currentMover.getX() + this.x, this.currentMover.getY() + this.y);
            }
        }
        return this;
    }

    public final Cannon setNext(Bubble bubble) {
        this.nextBubble = bubble;
        this.nextMover.setListener(bubble);
        if (this.nextBubble != null) {
            this.nextBubble.setPosition(this.nextMover.getX() + this.x, this.nextMover.getY() + this.y);
        }
        return this;
    }

    public final boolean isReady() {
        return this.currentBubble != null && (this.currentMover == null || this.currentMover.isDone());
    }

    private static float angleDifference(float a1, float a2) {
        float diff = Math.abs(a1 - a2);
        // Wrap-around gap in degrees, from 0 to 180; 350 and 10 give 20.
        return diff < 180.0f ? diff : 360.0f - diff;
    }

    /** Keeps the aim direction inside the upward cone given by spread. */
    public final void clampDirection() {
        // Angles follow Vector2.angle, 0 to 360 counter-clockwise from +x; with spread 120 the
        // cone is 210 to 330, so 190 snaps to 210 and 10, which is 40 from 330, snaps to 330.
        float leftLimit = 180.0f + ((180.0f - this.spread) / 2.0f);
        float rightLimit = 360.0f - ((180.0f - this.spread) / 2.0f);
        float angle = this.direction.angle();
        if (angle < leftLimit || angle > rightLimit) {
            if (angleDifference(angle, leftLimit) < angleDifference(angle, rightLimit)) {
                this.direction.setAngle(leftLimit);
            } else {
                this.direction.setAngle(rightLimit);
            }
        }
    }

    public final boolean isTracking() {
        Vector2 toTarget = new Vector2(this.target.x - this.x, this.target.y - this.y);
        float leftLimit = 180.0f + ((180.0f - this.spread) / 2.0f);
        float rightLimit = 360.0f - ((180.0f - this.spread) / 2.0f);
        float angle = toTarget.angle();
        // True when the target lies within speed of the cannon or outside the cone.
        return toTarget.dot(toTarget) < this.speed * this.speed || angle < leftLimit || angle > rightLimit;
    }

    public final void pointAt(float x, float y) {
        this.target.set(x, y);
        this.direction.x = x - this.x;
        this.direction.y = y - this.y;
        // nor leaves a zero vector unchanged, so a target on the cannon centre leaves the
        // direction zero-length.
        this.direction.nor();
        clampDirection();
    }
}
