/*
 * Lays out a preview path of points from a start point along a direction, bouncing off the left
 * and right grid edges, and draws those points as pulsing sprites. layoutAlongLine fills a
 * preallocated position pool and records how many entries are valid. Stepping ends when the pool
 * is full, the subclass's shouldStop says so, the point hits a grid bubble (unless collision
 * checks are skipped) or it falls below one radius from the bottom. draw reads only the first
 * bubbleCount positions, so it shows whatever the last layout produced.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.galtara.geometry.Geometry;
import com.galtara.widget.MathUtil;

public abstract class BubbleChain {
  private int bubbleCount;
  private Vector2[] positions;
  private float pointSpacing;
  private float elapsedTime = 0;
  private float clearanceFactor = .3f;
  private boolean skipCollisionCheck;
  private static int MAX_BUBBLES = 800;

  public BubbleChain(float pointSpacing) {
    this.pointSpacing = pointSpacing;
    // All vectors are created once here so each layout only overwrites them with set and allocates
    // nothing.
    positions = new Vector2[MAX_BUBBLES];
    skipCollisionCheck = false;
    for (int j = 0; j < MAX_BUBBLES; j += 1) {
      positions[j] = new Vector2(0, 0);
    }
  }

  public void layoutAlongLine(HexGrid<BubbleUtils.Bubble> bubbles,
      float startX, float startY, float endX, float endY) {
    float maxSegLen = bubbles.getCellSize();

    // Split the spacing into steps no longer than one cell;
    // a position is recorded every stepsPerPoint steps.
    int stepsPerPoint = (int)Math.ceil(pointSpacing / maxSegLen);
    // Example: pointSpacing 50 with cell size 32 gives stepsPerPoint ceil(1.5625) = 2 and segLen
    // 25, so each step stays within one cell for the collision test.
    float segLen = pointSpacing / stepsPerPoint;
    float len = (float)Math.sqrt(Geometry.distanceSquared(
          startX, startY, endX, endY));
    float dY = (endY - startY) / len * segLen;
    float radius = bubbles.getCellSize() * 0.5f;
    this.bubbleCount = 0;
    float curLen = 0;
    // The direction is normalised by len and scaled to segLen, so each loop step advances exactly
    // segLen along the path.
    float dX = (endX - startX) / len * segLen;

    // ---- Create position list.
    int addCount = 0;
    boolean hitWall = false;
    int bounceCount = 0;
    int segCount = 0;
    while (addCount < MAX_BUBBLES &&
        !shouldStop(addCount, curLen, bounceCount, hitWall) &&
        (!BubbleLogic.collidesWithGrid(startX, startY, clearanceFactor * radius,bubbles) ||
           skipCollisionCheck) &&
        MathUtil.inRange(startY, radius, Float.MAX_VALUE)){
      // Records one point every stepsPerPoint steps, so points lie pointSpacing apart along the
      // path.
      if ((segCount % stepsPerPoint) == 0) {
        positions[addCount].set(
            startX, startY);
        addCount++;
      }
      curLen += segLen;
      startX += dX;
      startY += dY;
      // On leaving the horizontal band, the x step is reversed and x is clamped back inside, so
      // the path mirrors off the wall and the bounce is counted for shouldStop.
      if (!MathUtil.inRange(startX, radius, bubbles.getPixelWidth() - radius)) {
        dX *= -1f;
        startX = MathUtil.clampTo(startX, radius, bubbles.getPixelWidth() - radius);
        bounceCount += 1;
        hitWall = true;
      } else {
        // hitWall is true only for the step right after a bounce.
        hitWall = false;
      }
      segCount += 1;
    }
    // Only this many leading positions are valid; later entries keep stale values from earlier
    // layouts.
    this.bubbleCount = addCount;
  }

  protected abstract boolean shouldStop(int addCount, float pathLen,
      int bounceCount, boolean hitWall);

  public void draw(Batch batch, float radius, TextureRegion toDraw) {
    // The time accumulates once per draw call, which drives the pulse phase.
    elapsedTime += Gdx.graphics.getDeltaTime();
    for (int i = 0; i < bubbleCount; i += 1) {
      // The i % 3 term gives neighbouring points one of three phase offsets, so they pulse out of
      // step.
      float factor = 0.5f + 0.5f * MathUtil.wave(
            0.5f * elapsedTime + 0.3f * (i % 3));
      float bubbleRadius = 0.53f * radius * factor;
      float drawLeft = positions[i].x - bubbleRadius;
      float drawBottom = positions[i].y - bubbleRadius;
      float drawWidth = 2 * bubbleRadius;
      batch.draw(toDraw,
          drawLeft, drawBottom, drawWidth, drawWidth);
    }
  }
}
