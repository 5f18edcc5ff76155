/*
 * Draws the cannon's two bubbles, a front one at startPos and a back one at progress, and animates
 * the swap between them. setPosition must be called every frame: it takes the slot's y, advances
 * whichever phase is running and keeps the drawing coordinates up to date. pop starts the
 * sequence: the front bubble shrinks horizontally, then the back bubble slides on past targetPos
 * and grows before everything snaps back to rest. New textures are ignored while either animation
 * runs.
 */
package com.galtara.bubbles.bubble;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.widget.DrawHelper;

public final class CannonBubbles implements AnimatedBubble {
    /**
     * Durations in seconds; pop and spawn movement divide the frame delta by these to get their
     * rate.
     */
    public final float popDuration = 0.1f;
    public final float spawnDuration = 0.1f;
    public final float slowDuration = 0.07f;
    protected TextureRegion frontTexture = null;
    protected TextureRegion backTexture = null;
    protected float baseY;

    protected float startPos, targetPos, baseScale, offsetY, size, progress, drawY, scaleX, scaleY;

    protected PopPhase popPhase = PopPhase.IDLE;
    protected SpawnPhase spawnPhase = SpawnPhase.IDLE;

    /**
     * baseY is still 0 here, so drawY starts at offsetY until the first setPosition call sets the
     * slot height.
     */
    public CannonBubbles(float startPos, float targetPos, float offsetY, float size, float baseScale) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.offsetY = offsetY;
        this.baseScale = baseScale;
        this.size = size;

        progress = targetPos;
        drawY = baseY + offsetY;

        scaleX = 1;
        scaleY = 1;
    }

    @Override
    public void pop() {
        popPhase = PopPhase.POPPING;
    }

    @Override
    public void draw(Batch batch) {
        if (frontTexture != null && backTexture != null) {
            DrawHelper.drawCentered(batch, startPos, baseY, size * scaleX, frontTexture);
            // The back bubble is drawn at size times baseScale times scaleY, so it reaches full
            // size when scaleY reaches 1 / baseScale.
            DrawHelper.drawCentered(batch, progress, drawY, size * baseScale * scaleY, backTexture);
        }
    }

    @Override
    public void setTextures(TextureRegion frontTexture, TextureRegion backTexture) {
        // Texture changes are accepted only while both phases are IDLE, so the images cannot swap
        // in the middle of an animation.
        if (popPhase == PopPhase.IDLE && spawnPhase == SpawnPhase.IDLE) {
            this.frontTexture = frontTexture;
            this.backTexture = backTexture;
        }
    }

    @Override
    public void setPosition(float delta, float slotPos) {
        this.baseY = slotPos;
        if (popPhase != PopPhase.MOVING) {
            drawY = baseY + offsetY;
        }

        switch (popPhase) {
            case POPPING:
                // Shrinks the front bubble over popDuration; Math.max clamps at exactly 0, which
                // lets the equality test below end the phase.
                scaleX = Math.max(scaleX - delta / popDuration, 0);

                if (scaleX == 0) {
                    popPhase = PopPhase.MOVING;
                }
                break;
            case MOVING:
                // The back bubble moves on the line whose slope is offsetY over the gap between
                // start and target. For example, with startPos 0, targetPos 40 and offsetY 10, k
                // is 0.25, distance is 40, and progress runs from 40 to 80 while drawY rises from
                // baseY + 10 to baseY + 20.
                float k = offsetY / (targetPos - startPos);
                float distance = Math.abs(startPos - targetPos);
                // Moves distance / popDuration units per second, 400 in the example, so the run
                // from 40 to 80 takes about 0.1 s; the Math.min clamp makes the end test exact.
                progress = Math.min(progress + delta / popDuration * distance, targetPos + distance);
                drawY = k * (progress - startPos) + baseY;

                // Grows the back bubble toward the 1 / baseScale cap. With baseScale 0.8, progress
                // 60 and a step of 6.4, it gives 66.4 / 80 / 0.8 ≈ 1.04, drawn at 0.83 of full
                // size.
                scaleY = Math.min((progress + delta / popDuration * distance ) / (targetPos + distance) * (1 / baseScale), 1 / baseScale);

                // On arrival everything returns to rest: the back bubble goes back to targetPos
                // and both scales to 1, ready for the next shot.
                if (progress == targetPos + distance) {
                    popPhase = PopPhase.IDLE;
                    progress = targetPos;
                    drawY = baseY + offsetY;
                    scaleX = scaleY = 1;
                }
                break;
        }
        switch (spawnPhase) {
            // HIDDEN lasts exactly one frame: the front bubble is hidden, then MOVING runs the
            // same slide as popping.
            case HIDDEN:
                scaleX = 0;
                spawnPhase = SpawnPhase.MOVING;
                break;
            case MOVING:
                float k = offsetY / (targetPos - startPos);
                float distance = Math.abs(startPos - targetPos);

                // Same motion as the pop slide, but timed by slowDuration, so it moves faster:
                // distance / 0.07 per second.
                progress = Math.min(progress + delta / slowDuration * distance, targetPos + distance);
                drawY = k * (progress - startPos) + baseY;

                scaleY = Math.min((progress + delta / slowDuration * distance ) / (targetPos + distance) * (1 / baseScale), 1 / baseScale);

                if (progress == targetPos + distance) {
                    spawnPhase = SpawnPhase.IDLE;
                    progress = targetPos;
                    drawY = baseY + offsetY;
                    scaleX = scaleY = 1;
                }
                break;
        }
    }

    protected enum PopPhase {POPPING, MOVING, IDLE}

    protected enum SpawnPhase {HIDDEN, MOVING, IDLE}
}
