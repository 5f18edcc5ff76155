package com.galtara.bubblegame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Bubble extends BouncingParticle implements MotionListener {
    public boolean attached;
    protected ColorMask colorSet = new ColorMask();
    public boolean finished;
    protected float gravity;
    public Bubble parent;
    public boolean popping;
    public boolean onGrid = false;
    /** Set on a bubble that is loose, not held in the grid. */
    public boolean free;
    /** Drawing scale; grows back to 1 after setScale. */
    public float scale = 1f;

    public abstract void draw(SpriteBatch batch, float radius);

    public abstract int typeOrdinal();

    public abstract void onAttach(Bubble b);

    public abstract void onDetach(Bubble b);

    public abstract void onCollision();

    @Override
    public final BouncingParticle setVerticalVelocity(float velY) {
        return setVerticalMotion(velY);
    }

    protected Bubble() {
        super(0.0f, 0.0f, (byte) 0);
    }

    @Override
    public final void setX(float x) {
        this.x = x;
    }

    @Override
    public final void setY(float y) {
        this.y = y;
    }

    public final Bubble setVerticalMotion(float velY) {
        this.velX = 0.0f;
        this.velY = velY;
        return this;
    }

    public final ColorMask getColors() {
        return this.colorSet;
    }

    public final void transformInto(Bubble parent) {
        this.attached = true;
        this.parent = parent;
    }

    @Override
    public void update(float deltaTime) {
        velY += gravity * deltaTime;
        super.update(deltaTime);
        scale = Math.min(1f, scale + deltaTime * 5f);
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    /** Pushes this bubble away from other, as when a cluster beside it pops. */
    public final void nudgeFrom(Bubble other) {
        float dx = x - other.x;
        float dy = y - other.y;
        float dist = (float) Math.sqrt(dx * dx + dy * dy) + 1f;
        velX += dx / dist * 150f;
        velY += dy / dist * 150f;
    }

    /** Pushes two overlapping bubbles apart; restitution is the share of the push applied to c1. */
    public static boolean separate(Bubble c1, Bubble c2, float radius, float restitution) {
        float dx = c2.x - c1.x;
        float dy = c2.y - c1.y;
        float collisionDist = radius * 2.0f;
        float distSq = (dx * dx) + (dy * dy);
        if (distSq < collisionDist * collisionDist) {
            float dist = (float) Math.sqrt(distSq);
            // Bubbles at the same point have no direction to part along and stay where they are.
            float overlap = dist > 0 ? ((collisionDist - dist) / dist) * 0.5f : 0;
            float ox = dx * overlap;
            float oy = dy * overlap;
            c1.x -= restitution * ox;
            c1.y -= restitution * oy;
            c2.x += (1f - restitution) * ox;
            c2.y += (1f - restitution) * oy;
            return true;
        }
        return false;
    }

    public boolean isAttachable() {
        return true;
    }

    public void finish() {
        this.finished = true;
    }

    public void discard() {
        this.finished = true;
    }

    public void onRemoved() {
    }

    public void onAdded() {
    }
}
