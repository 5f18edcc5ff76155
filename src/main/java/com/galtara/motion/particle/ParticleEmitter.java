package com.galtara.motion.particle;

import com.galtara.bubblegame.BouncingParticle;

/**
 * Holds the spawn point, speed range, rate and lifetime used to set up new particles from the
 * pool.
 */
public abstract class ParticleEmitter<T extends BouncingParticle> {

    public ParticlePool<T> pool;


    public ParticleEmitter(ParticlePool<T> pool) {
        this.pool = pool;

        spawnX    = 300f;
        spawnY    = 300f;

        spawnRate = 0.3f;

        // Speed settings
        minSpeed = 50f;
        maxSpeed = 100f;

        // Lifetime
        lifetime = 2f;
        accumulator = 0f;
    }

    /**
     * Sets the starting state of each particle taken from the pool.
     */
    public abstract void initialize(T particle);

    public float spawnX;
    public float spawnY;
    /** New particles start up to this far either side of spawnX. */
    public float spread;

    public float minSpeed;
    public float maxSpeed;

    // Rate
    public float spawnRate;
    public float accumulator;

    // Lifetime
    public float lifetime;
}
