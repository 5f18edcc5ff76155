package com.galtara.bubblegame;

import com.badlogic.gdx.math.Vector2;

public abstract class FlyingBubble implements MotionListener {
    public float elapsed;
    public float maxSpeed = 1000.0f;
    public Vector2 direction;
    public boolean done;
    public Vector2 position;
    public float spin;
    public float startX;
    public float startY;
    public static float restitution = 0.8f;
    public Bubble attached;
    public Bubble target;
    public float speed;
    public float spread;
    public float x;
    public float y;
    public float timer;
    public Mover leftAnchor;
    public Mover rightAnchor;

    public abstract Bubble create();

    public FlyingBubble(float x, float y, Mover leftAnchor, Mover rightAnchor) {
        this.x = x;
        this.y = y;
        this.speed = 0.0f;
        this.spread = 180.0f;
        this.target = null;
        this.attached = null;
        this.leftAnchor = leftAnchor;
        this.rightAnchor = rightAnchor;
        this.leftAnchor.finish();
        this.rightAnchor.finish();
        this.startX = x;
        this.startY = y;
        this.spin = 0.0f;
        this.elapsed = 0.0f;
        this.direction = new Vector2(0.0f, -1.0f);
        this.position = new Vector2(x, y - 100.0f);
        this.done = false;
    }

    @Override
    public final void setX(float x) {
        this.position.d = this.position.d + (x - this.x);
        this.x = x;
    }

    @Override
    public final void setY(float y) {
        this.position.e = this.position.e + (y - this.y);
        this.y = y;
    }

    public final FlyingBubble setPosition(float x, float y) {
        this.position.a(x, y);
        return this;
    }

    public final float getTipX() {
        return this.x + (this.direction.d * this.speed);
    }

    public final float getTipY() {
        return this.y + (this.direction.e * this.speed);
    }

    public final FlyingBubble setTarget(Bubble target) {
        this.target = target;
        this.leftAnchor.setListener(target);
        if (this.target != null) {
            if (this.leftAnchor.isDone()) {
                this.target.setPosition(getTipX(), getTipY());
            } else {
                this.target.setPosition(this.leftAnchor.getX() + this.x, this.leftAnchor.getY() + this.y);
            }
        }
        return this;
    }

    public final FlyingBubble setAttached(Bubble attached) {
        this.attached = attached;
        this.rightAnchor.setListener(attached);
        if (this.attached != null) {
            this.attached.setPosition(this.rightAnchor.getX() + this.x, this.rightAnchor.getY() + this.y);
        }
        return this;
    }

    public final boolean hasTarget() {
        return this.target != null && (this.leftAnchor == null || this.leftAnchor.isDone());
    }

    private static float angleDifference(float a1, float a2) {
        float diff = Math.abs(a1 - a2);
        return diff < 180.0f ? diff : 360.0f - diff;
    }

    /** Keeps the aim direction inside the upward cone given by spread. */
    public final void clampAngle() {
        float leftLimit = 180.0f + ((180.0f - this.spread) / 2.0f);
        float rightLimit = 360.0f - ((180.0f - this.spread) / 2.0f);
        float angle = this.direction.c();
        if (angle < leftLimit || angle > rightLimit) {
            if (angleDifference(angle, leftLimit) < angleDifference(angle, rightLimit)) {
                this.direction.b(leftLimit);
            } else {
                this.direction.b(rightLimit);
            }
        }
    }

    public final boolean isBlocked() {
        Vector2 toTarget = new Vector2(this.position.d - this.x, this.position.e - this.y);
        float leftLimit = 180.0f + ((180.0f - this.spread) / 2.0f);
        float rightLimit = 360.0f - ((180.0f - this.spread) / 2.0f);
        float angle = toTarget.c();
        return toTarget.a(toTarget) < this.speed * this.speed || angle < leftLimit || angle > rightLimit;
    }

    public final void aimAt(float x, float y) {
        this.position.a(x, y);
        this.direction.d = x - this.x;
        this.direction.e = y - this.y;
        this.direction.b();
        clampAngle();
    }
}
