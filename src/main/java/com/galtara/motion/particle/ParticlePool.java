package com.galtara.motion.particle;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;

/**
 * Fixed-capacity set of live particles backed by a pool; once full, new requests recycle the
 * oldest.
 */
public abstract class ParticlePool<T extends Particle> {

    int liveCount = 0;

    int maxSize;

    Pool<T> pool;

    public PooledLinkedList<T> activeList;

    public ParticlePool(final int maxSize) {

        this.maxSize = maxSize;

        // initialize pool
        this.pool = new Pool<T>(maxSize, maxSize) {
            @Override
            protected T newObject() {
                return (T) create();
            }
        };

        // initialize active list
        this.activeList = new PooledLinkedList<T>(maxSize);
    }

    protected abstract Particle create();

    /**
     * At capacity the first entry in the active list, the oldest, is freed so the live count never
     * exceeds maxSize.
     */
    public final T obtain() {
        // Check if we reached the limit, and kill the oldest particle if so
        if (liveCount >= maxSize) {
            // Destroy the oldest particle
            activeList.iter();
            pool.free(activeList.next());
            activeList.remove();
            // Keep the live count consistent
            liveCount--;
        }

        // The live count always goes up
        liveCount++;

        T particle = pool.obtain();
        activeList.add(particle);
        return particle;
    }

    /**
     * Particles are removed during iteration via the list's own remove, which drops the element
     * just returned by next.
     */
    public final void update(float deltaTime, Rectangle bounds) {

        // Get the active particles and update them
        activeList.iter();
        T  particle;
        while ((particle = activeList.next()) != null) {
            particle.update(deltaTime);

            // Kill the particle if it's outside the bounds or dead already
            if (particle.isDead() || (bounds != null && particle.isOutside(bounds, -100))) {
                liveCount--;
                pool.free(particle);
                activeList.remove();
            }
        }
    }

    /**
     * Returns every active particle to the pool and should bring liveCount back to zero.
     */
    public final void releaseAll() {
        activeList.iter();
        T  particle;
        while ((particle = activeList.next()) != null) {
            liveCount--;
            pool.free(particle);
            activeList.remove();
        }
    }

    /**
     * Continues whatever iteration was last started on the active list.
     */
    public final T next() { return activeList.next(); }
}
