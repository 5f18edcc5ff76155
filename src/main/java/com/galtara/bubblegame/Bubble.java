package com.galtara.bubblegame;

import com.badlogic.gdx.graphics.g2d.m;

public abstract class Bubble extends BouncingParticle implements MotionListener {
    public boolean attached;
    protected ColorMask colorSet = new ColorMask();
    public boolean finished;
    protected float gravity;
    public Bubble parent;
    public boolean popping;
    public boolean stuck;
    public boolean onGrid = false;

    public abstract void draw(m spriteBatch, float f);

    public abstract int getType();

    public abstract void onAttach(Bubble b);

    public abstract void onDetach(Bubble b);

    public abstract void onSettle();

    @Override
    public final BouncingParticle setVerticalVelocity(float velY) {
        return setVerticalVelocity2(velY);
    }

    protected Bubble() {
        super(0.0f, 0.0f, (byte) 0);
    }

    @Override
    public final void setX(float x) {
        this.posX = x;
    }

    @Override
    public final void setY(float y) {
        this.posY = y;
    }

    public final Bubble setVerticalVelocity2(float velY) {
        this.velX = 0.0f;
        this.velY = velY;
        return this;
    }

    public final ColorMask getColors() {
        return this.colorSet;
    }

    public final void attachTo(Bubble parent) {
        this.attached = true;
        this.parent = parent;
    }

    @Override
    public void update(float deltaTime) {
        velY += gravity * deltaTime;
        super.update(deltaTime);
    }

    /** Pushes two overlapping bubbles apart; restitution is the share of the push applied to c1. */
    public static boolean resolveCollision(Bubble c1, Bubble c2, float radius, float restitution) {
        float dx = c2.posX - c1.posX;
        float dy = c2.posY - c1.posY;
        float collisionDist = radius * 2.0f;
        float distSq = (dx * dx) + (dy * dy);
        if (distSq < collisionDist * collisionDist) {
            float dist = (float) Math.sqrt(distSq);
            float overlap = ((collisionDist - dist) / dist) * 0.5f;
            float ox = dx * overlap;
            float oy = dy * overlap;
            c1.posX -= restitution * ox;
            c1.posY -= restitution * oy;
            c2.posX += (1f - restitution) * ox;
            c2.posY += (1f - restitution) * oy;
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
