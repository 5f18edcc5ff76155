package com.galtara.game.effect;

import com.galtara.bubblegame.BouncingParticle;

/**
 * Smoke puff drawn grey by shade (0 black, 1 white); it drifts until it leaves the camera.
 */
public final class SmokeParticle extends BouncingParticle {
    /**
     * This starts at 0, so a particle is black until shade is set.
     */
    public float shade;
}
