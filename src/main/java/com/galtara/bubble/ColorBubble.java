/*
 * Single-colour bubble that draws a fixed sprite from Assets and can lay two short overlay
 * animations over it. resetFadeTimer() and resetFoamTimer() set their timer to zero, and draw()
 * plays the matching overlay while that timer is under 0.5 or 0.7 seconds. Both timers start at
 * 100, so nothing shows until one is reset. finish(), shred() or a fast fall with autoPop set the
 * falling flag, after which update() pops the bubble with a sound and a particle burst of its
 * sprite.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubblegame.BubbleColor;
import com.galtara.motion.anim.AnimationCache;
import com.galtara.motion.particle.EmitterSettings;
import com.galtara.bubbles.Assets;
import com.galtara.sound.SoundManager;
import com.galtara.effect.EffectManager;

/**
 * Single-colour bubble; finish() and shred() start a fall that pops it when popTimer drops
 * below zero.
 */
public final class ColorBubble extends Bubble {
    protected static EmitterSettings sharedSettings = new EmitterSettings();

    protected boolean falling;
    public boolean autoPop;
    /**
     * Seconds since the last reset; the starting value of 100 keeps the overlay off.
     */
    protected float fadeTimer = 100;
    protected float foamTimer = 100;
    /**
     * Starts at zero, so the first update after falling is set takes it below zero and pops the
     * bubble: with dt 0.016 it reads -0.016.
     */
    protected float popTimer = 0;
    protected TextureRegion sprite;

    public final void resetFadeTimer() {
        fadeTimer = 0;
    }

    public final void resetFoamTimer() {
        foamTimer = 0;
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        animator.update(dt);
        fadeTimer += dt;
        foamTimer += dt;

        if (falling) {
            popTimer -= dt;
        }
        if (popTimer < 0) {
            finished = true;
            SoundManager.playPop();
            EffectManager.get().layer.spawnBurst(sprite, x, y, 1);
        }
        // With autoPop set, a vertical speed above 600 starts the same fall that finish() does.
        if (autoPop && velY > 600) {
            finish();
        }
    }

    @Override
    public final void finish() {
        falling = true;
        // Keeps a tenth of the speed, so a bubble moving sideways at 500 slows to 50 while it
        // pops.
        velX *= 0.1f;
        velY *= 0.1f;
    }

    public final void shred() {
        falling = true;
        velX *= 0.1f;
        velY *= 0.1f;
    }

    @Override
    public final void draw(SpriteBatch batch, float radius) {
        radius *= scale;
        float d = radius * 0.5f;
        batch.draw(sprite, x - d, y - d, radius, radius);

        // At 20 frames per second, the 0.5 second window covers key frames 0 to 9 of the rainbow
        // fade_out animation, drawn at 95% of the bubble size over the sprite.
        if (fadeTimer < 0.5f) {
            float fadeScale = 0.95f;
            float fadeRadius = radius * fadeScale;
            Animation anim = loadAnimation(BubbleType.RAINBOW, "fade_out", 20, Animation.PlayMode.NORMAL);
            TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) anim.getKeyFrame(fadeTimer);
            float  xx = x + frame.offsetX - fadeRadius * 0.5f;
            float yy = y + frame.offsetY - fadeRadius * 0.5f;
            batch.draw(frame, xx, yy, fadeRadius, fadeRadius);
        }

        // The 0.7 second foam window covers 14 frames at 20 per second, drawn 10% larger than the
        // bubble.
        if (foamTimer < 0.7f) {
            float foamScale = 1.1f;
            float foamRadius = radius * foamScale;
            Animation anim = AnimationCache.getAnimation("bubbles/foam_disperse", 20, Animation.PlayMode.NORMAL);
            TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) anim.getKeyFrame(foamTimer);
            float xx = x + frame.offsetX - foamRadius * 0.5f;
            float  yy = y + frame.offsetY - foamRadius * 0.5f;
            batch.draw(frame, xx, yy, foamRadius, foamRadius);
        }
    }

    public ColorBubble(Bubble.BubbleType type) {
        super(type);

        // Only the six plain colours add a colour to the mask; any other type leaves it empty.
        switch (type) {
            case RED: getColors().addColor(BubbleColor.RED); break;
            case GREEN: getColors().addColor(BubbleColor.GREEN); break;
            case BLUE: getColors().addColor(BubbleColor.BLUE); break;
            case CYAN: getColors().addColor(BubbleColor.CYAN); break;
            case MAGENTA: getColors().addColor(BubbleColor.MAGENTA); break;
            case YELLOW: getColors().addColor(BubbleColor.YELLOW); break;
        }

        // Assets keeps the textures in the order of the bubble colours, looked up here by name.
        sprite = Assets.bubbleTextures[com.galtara.bubbles.BubbleUtils.BubbleColor.valueOf(type.name()).ordinal()];
    }

    public static Bubble.BubbleType toBubbleType(BubbleColor col) {
        switch (col) {
            case RED: return BubbleType.RED;
            case GREEN: return BubbleType.GREEN;
            case BLUE: return BubbleType.BLUE;
            case CYAN: return BubbleType.CYAN;
            case MAGENTA: return BubbleType.MAGENTA;
            case YELLOW: return BubbleType.YELLOW;
        }
        // Any other colour gives null.
        return null;
    }

    public ColorBubble(BubbleColor col) {
        // Builds a bubble straight from a colour, as FoamBubble does with the first colour of the
        // bubble it touches.
        this(toBubbleType(col));
    }
}
