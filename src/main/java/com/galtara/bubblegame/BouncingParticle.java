/*
 * A pooled circular particle that moves by its own velocity and acceleration and can test or clamp
 * itself against a rectangle whose edges are each moved inward by radius plus a gap.
 */
package com.galtara.bubblegame;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.galtara.motion.particle.Particle;

public class BouncingParticle implements Pool.Poolable, Particle {

    /**
     * Clears position, radius and velocity so the pool can reuse the object; accX and accY keep
     * their last values.
     */
    @Override
    public void reset() {
        x = 0.0f;
        y = 0.0f;
        radius = 0.0f;
        velX = 0.0f;
        velY = 0.0f;
    }

    public float x;
    public float y;

    public float radius;
    public float velX;
    public float velY;

    public float accX;
    public float accY;

    private BouncingParticle(float x, float y) {
        this.x = x;
        this.y = y;
        radius = 0.0f;

        velX = 0.0f;
        velY = 0.0f;

        accX = 0.0f;
        accY = 0.0f;
    }

    public BouncingParticle(float x, float y, byte marker) {
        this(x, y);
    }

    public BouncingParticle() {
        reset();
    }

    public final BouncingParticle setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public BouncingParticle setVerticalVelocity(float velocity) {
        velX = 0.0f;
        velY = velocity;
        return this;
    }

    /**
     * Velocity changes before position, so the step uses the new velocity: with velY 0, accY -10
     * and delta 0.5, velY becomes -5 and y drops by 2.5.
     */
    @Override
    public void update(float delta) {
        velX += accX * delta;
        velY += accY * delta;

        x += velX * delta;
        y += velY * delta;
    }

    @Override
    public boolean isDead() {
        return false;
    }

    @Override
    public boolean isOutside(Rectangle bounds, float gap) {
        float left = bounds.x;
        float bottom = bounds.y;
        float right = bounds.x + bounds.width;
        float top = bounds.y + bounds.height;

        float inset = gap + radius;

        return x < left + inset  ||
                x > right - inset ||
               y < bottom + inset  ||
               y > top - inset;
    }

    /**
     * Clamps the centre back inside the inset edges and flips that axis's velocity sign. Both axes
     * are checked, so a corner hit flips both, and true means a clamp happened.
     */
    public final boolean bounceInBounds(float left, float bottom, float right, float top, float gap) {
        float inset = gap + radius;
        boolean changed = false;
        if (x < left + inset) {
            x = left + inset;
            velX *= -1.0f;
            changed = true;
        } else if (x > right - inset) {
            x = right - inset;
            velX *= -1.0f;
            changed = true;
        }

        if (y < bottom + inset) {
            y = bottom + inset;
            velY *= -1.0f;
            changed = true;
        } else if (y > top - inset) {
            y = top - inset;
            velY *= -1.0f;
            changed = true;
        }

        return changed;
    }
}
