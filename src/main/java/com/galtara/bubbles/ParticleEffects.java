/*
 * Runs burst effects. Each spawnBurst adds a random number of particles that drift inside a 40 by
 * 40 square around the burst point, plus one shrinking ring. Particles and rings come from pools
 * and are each capped at maxParticles; when a list is full, its first entry is freed to make room.
 * update moves, resizes and bounces particles and shrinks rings, freeing those that are finished.
 * render draws rings first, then particles whose delay has run out. particleCount and ringCount
 * track the list sizes for the cap checks.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;
import com.galtara.widget.MathUtil;

public final class ParticleEffects
{
  private TextureRegion[] textures = null;
  private TextureRegion texture;
  public int particleCount;
  private int maxParticles;
  private int ringCount;
  private int maxRings;

  public Pool<Particle> particlePool;
  public PooledLinkedList<Particle> activeParticles;

  public Pool<Ring> ringPool;
  public PooledLinkedList<Ring> activeRings;

  public ParticleEffects(TextureRegion texture, int maxParticles)
  {
    this.texture = texture;
    particleCount = 0;
    this.maxParticles = maxParticles;

    ringCount = 0;
    // Rings share the particle cap.
    this.maxRings = maxParticles;

    particlePool = new Pool<Particle>(maxParticles, maxParticles)
    {
      protected final Particle newObject() { return new Particle(); }
    };
    activeParticles = new PooledLinkedList<Particle>(maxParticles);

    ringPool = new Pool<Ring>(maxRings, maxRings)
    {
      protected final Ring newObject() { return new Ring(); }
    };
    activeRings = new PooledLinkedList<Ring>(maxRings);
  }

  public final void render(Batch spriteBatch)
  {
    Ring ring;
    Particle particle;

    // The ring's radius is used as the full side of the drawn square, so radius 20 draws 20 by 20
    // starting 10 left of and 10 below the center.
    activeRings.iter();
    while ((ring = activeRings.next()) != null)
    {
      spriteBatch.draw(ring.texture
          , ring.centerX - (ring.radius / 2)
          , ring.centerY - (ring.radius / 2)
          , ring.radius
          , ring.radius
      );
    }

    activeParticles.iter();
    while ((particle = activeParticles.next()) != null)
    {
      // Particles still in their start delay are skipped.
      if (particle.delay < 0)
      {
        spriteBatch.draw(particle.texture
            , particle.x - particle.radius
            , particle.y - particle.radius
            , particle.radius * 2
            , particle.radius * 2
        );
      }
    }
  }

  public final void spawnBurst(TextureRegion texture, float centerX, float centerY, int count)
  {
    float rectW = 40;
    float rectH = 40;
    // The bound is drawn once, before the loop.
    for (int i = 0, n = MathUtil.randomIntBetween(count, 4); i < n; i++)
    {
      // iter moves to the head, next returns the head item, and remove drops it, so the first
      // particle in the list gives way.
      if (particleCount >= maxParticles)
      {
        activeParticles.iter();
        particlePool.free(activeParticles.next());
        activeParticles.remove();
        particleCount--;
      }

      particleCount++;
      Particle particle = particlePool.obtain();
      activeParticles.add(particle);
      particle.texture = texture;
      // A 40 by 40 square centered on the burst point; update bounces the particle off its edges.
      particle.bounds.set(centerX - rectW / 2, centerY - rectH / 2, rectW, rectH);

      particle.growthRate = MathUtil.randomFloatBetween(Particle.minGrowth, Particle.maxGrowth);

      // random point inside square
      particle.x = particle.bounds.x + MathUtil.randomFloat() * rectW;
      particle.y = particle.bounds.y + MathUtil.randomFloat() * rectH;

      particle.radius = MathUtil.randomFloatBetween(Particle.minRadius, Particle.maxRadius);

      // random direction + speed
      float speed = MathUtil.randomFloatBetween(Particle.minSpeed, Particle.maxSpeed);
      // An angle from 0 to π makes the sine non-negative, so the starting velocityY is never
      // negative.
      float angle = MathUtil.randomFloatBetween(0, 3.1415927f);
      particle.velocityX = MathUtil.cosine(angle) * speed;
      particle.velocityY = MathUtil.sine(angle) * speed;

      particle.delay = 0.1f;
    }

    if (ringCount >= maxRings)
    {
      activeRings.iter();
      ringPool.free(activeRings.next());
      activeRings.remove();
      ringCount--;
    }
    ringCount++;
    Ring ring = ringPool.obtain();
    activeRings.add(ring);
    ring.texture = texture;
    ring.centerX = centerX;
    ring.centerY = centerY;
    ring.radius = Ring.startRadius;
    ring.shrinkSpeed = 50;
  }

  public final void update(float delta)
  {
    activeParticles.iter();
    Particle particle;
    while ((particle = activeParticles.next()) != null)
    {
      // While delay is positive, the particle only counts down and does not move.
      if (particle.delay > 0) particle.delay -= delta;
      else
      {
        particle.x += particle.velocityX * delta;
        particle.y += particle.velocityY * delta;
        particle.radius += particle.growthRate * delta;

        // Growth flips sign whenever the radius leaves the range 0 to maxRadius, so the radius
        // swings back and forth.
        if (particle.radius < 0 || particle.radius > Particle.maxRadius)
        {
          particle.growthRate *= -1;
        }

        // After more than one bounce, growth is forced negative so the particle shrinks toward
        // removal.
        if (particle.bounces > 1 && particle.growthRate > 0)
        {
          particle.growthRate *= -1;
        }

        boolean xInRange = MathUtil.inRange(
            particle.x, particle.bounds.x, particle.bounds.x + particle.bounds.width);
        boolean yInRange = MathUtil.inRange(
            particle.y, particle.bounds.y, particle.bounds.y + particle.bounds.height);
        if (!xInRange || !yInRange)
        {
          // Only the velocity component whose axis left the square is reversed, and each such step
          // counts as one bounce.
          particle.velocityX *= xInRange ? 1 : -1;
          particle.velocityY *= yInRange ? 1 : -1;
          particle.bounces++;
        }
      }
      // A particle is freed once it has bounced more than maxBounces times and its radius is below
      // 1; this check runs even during the delay.
      boolean remove = particle.bounces > Particle.maxBounces && particle.radius < 1;
      if (remove)
      {
        particleCount--;
        particlePool.free(particle);
        activeParticles.remove();
      }
    }

    activeRings.iter();
    Ring ring;
    while ((ring = activeRings.next()) != null)
    {
      // The radius is clamped to the range 0 to maxRadius, and the shrink speed grows 10000 per
      // second. Example: starting at speed 50, a 0.016-second frame removes 0.8 from the radius
      // and raises the speed to 210.
      ring.radius = MathUtil.clampTo(ring.radius - ring.shrinkSpeed * delta, 0, Ring.maxRadius);
      ring.shrinkSpeed += 10000 * delta;
      boolean remove = ring.radius < 1;
      if (remove)
      {
        ringCount--;
        ringPool.free(ring);
        activeRings.remove();
      }
    }
  }
}
