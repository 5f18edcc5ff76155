/*
 * Per-frame motion plus the two removal checks a particle pool applies.
 */
package com.galtara.motion.particle;

import com.badlogic.gdx.math.Rectangle;

public interface Particle {
    void update(float deltaTime);
    boolean isOutside(Rectangle bounds, float gap);
    boolean isDead();
}
