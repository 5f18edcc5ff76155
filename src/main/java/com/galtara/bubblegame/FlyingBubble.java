package com.galtara.bubblegame;

import com.badlogic.gdx.math.Vector2;

public abstract class FlyingBubble implements MotionListener {
    public float elapsed;
    public float turnSpeed = 1000.0f;
    public Vector2 direction;
    public boolean autoAim;
    public Vector2 position;
    public float angularVelocity;
    public float prevX;
    public float prevY;
    public static float angularDamping = 0.8f;
    public Bubble nextBubble;
    public Bubble currentBubble;
    public float speed;
    public float spread;
    public float x;
    public float y;
    public float timer;
    public Mover leftAnchor;
    public Mover rightAnchor;
    /** The cannon's velocity over the last frame, which fired shots carry. */
    public float velX;
    public float velY;

    public abstract Bubble createNext();

    public FlyingBubble(float x, float y, Mover leftAnchor, Mover rightAnchor) {
        this.x = x;
        this.y = y;
        this.speed = 0.0f;
        this.spread = 180.0f;
        this.currentBubble = null;
        this.nextBubble = null;
        this.leftAnchor = leftAnchor;
        this.rightAnchor = rightAnchor;
        this.leftAnchor.finish();
        this.rightAnchor.finish();
        this.prevX = x;
        this.prevY = y;
        this.angularVelocity = 0.0f;
        this.elapsed = 0.0f;
        this.direction = new Vector2(0.0f, -1.0f);
        this.position = new Vector2(x, y - 100.0f);
        this.autoAim = false;
    }

    @Override
    public final void setX(float x) {
        this.position.x = this.position.x + (x - this.x);
        this.x = x;
    }

    @Override
    public final void setY(float y) {
        this.position.y = this.position.y + (y - this.y);
        this.y = y;
    }

    public final FlyingBubble setTarget(float x, float y) {
        this.position.set(x, y);
        return this;
    }

    public final float bubbleX() {
        return this.x + (this.direction.x * this.speed);
    }

    public final float bubbleY() {
        return this.y + (this.direction.y * this.speed);
    }

    public final FlyingBubble setCurrent(Bubble target) {
        this.currentBubble = target;
        this.leftAnchor.setListener(target);
        if (this.currentBubble != null) {
            if (this.leftAnchor.isDone()) {
                this.currentBubble.setPosition(bubbleX(), bubbleY());
            } else {
                this.currentBubble.setPosition(this.leftAnchor.getX() + this.x, this.leftAnchor.getY() + this.y);
            }
        }
        return this;
    }

    public final FlyingBubble setNext(Bubble attached) {
        this.nextBubble = attached;
        this.rightAnchor.setListener(attached);
        if (this.nextBubble != null) {
            this.nextBubble.setPosition(this.rightAnchor.getX() + this.x, this.rightAnchor.getY() + this.y);
        }
        return this;
    }

    public final boolean isReady() {
        return this.currentBubble != null && (this.leftAnchor == null || this.leftAnchor.isDone());
    }

    private static float angleDifference(float a1, float a2) {
        float diff = Math.abs(a1 - a2);
        return diff < 180.0f ? diff : 360.0f - diff;
    }

    /** Keeps the aim direction inside the upward cone given by spread. */
    public final void clampDirection() {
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
        Vector2 toTarget = new Vector2(this.position.x - this.x, this.position.y - this.y);
        float leftLimit = 180.0f + ((180.0f - this.spread) / 2.0f);
        float rightLimit = 360.0f - ((180.0f - this.spread) / 2.0f);
        float angle = toTarget.angle();
        return toTarget.dot(toTarget) < this.speed * this.speed || angle < leftLimit || angle > rightLimit;
    }

    public final void pointAt(float x, float y) {
        this.position.set(x, y);
        this.direction.x = x - this.x;
        this.direction.y = y - this.y;
        this.direction.nor();
        clampDirection();
    }
}
