/*
 * Air bubble that never attaches, wobbles while alive, and after finish() swells until it pops.
 * finish() turns on floating and picks a growth rate. update() then adds that rate to growth each
 * frame, and once growth passes 5 it plays a pop and sets finished. draw() adds growth to a
 * wobbling size.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.sound.SoundManager;
import com.galtara.widget.MathUtil;

public final class AirBubble extends Bubble {
    private boolean floating;
    private float growthSpeed;
    private float growth;
    private float wobblePhase;

    @Override
    public final void update(float dt) {
        super.update(dt);
        // Advances 10 units per second and feeds both wobble waves in draw().
        wobblePhase += dt * 10.0f;
        if (floating) growth += growthSpeed * dt;
        if (growth > 5.0f) {
            SoundManager.playPop();
            finished = true;
        }
    }

    @Override
    public final void finish() {
        floating = true;
        // At 20 to 40 units per second, growth passes 5 after 0.125 to 0.25 seconds, so the swell
        // is brief.
        growthSpeed = MathUtil.randomFloatBetween(20, 40);
        velX *= 0.1f;
        velY *= 0.1f;
    }

    @Override
    public final void discard() {
        // Falls with a gravity of 100, lower than the base 800, and gets no starting velY.
        gravity = 100.0f;
    }

    @Override
    public final void draw(SpriteBatch batch, float radius) {
        TextureAtlas.AtlasRegion frame = animator.getKeyFrame();
        float wobbleAmount = 0.2f;
        // Width and height read the wave at different rates and in opposite directions, so the
        // bubble does not stretch evenly. Unlike Bubble.draw, scale is not applied to the radius
        // here.
        float waveScaleX = 1 + (MathUtil.wave(wobblePhase * 0.08f) * wobbleAmount);
        float waveScaleY = 1 + (MathUtil.wave(-wobblePhase * 0.1f) * wobbleAmount);
        float scaledWidth = (radius * waveScaleX) + growth;
        float scaledHeight = (radius * waveScaleY) + growth;
        float xx = x + frame.offsetX - scaledWidth * 0.5f;
        float yy = y + frame.offsetY - scaledHeight * 0.5f;
        batch.draw(frame, xx, yy, scaledWidth, scaledHeight);
    }

    @Override
    public final boolean isAttachable() {
        return false;
    }

    public AirBubble(Bubble.BubbleType type) {
        super(type);
        wobblePhase = MathUtil.randomFloatBetween(0, 20);
    }
}
