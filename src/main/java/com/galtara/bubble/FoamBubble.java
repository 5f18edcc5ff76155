/*
 * Foam bubble that, on touching another bubble, turns into a ColorBubble of that bubble's first
 * colour and plays the foam sound. The new bubble's foam timer starts from zero so the dispersal
 * animation shows. When bubbleType is set, that type's idle frame is drawn under the foam at 95%
 * size.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.sound.SoundManager;

public final class FoamBubble extends Bubble {
    public BubbleType bubbleType;

    @Override
    public final void onContact(Bubble other) {
        // Resetting the foam timer makes the new bubble's draw() show foam_disperse for its first
        // 0.7 seconds.
        ColorBubble cb = new ColorBubble(other.getColors().firstColor());
        cb.resetFoamTimer();
        transformInto(cb);
        SoundManager.play("foam");
    }

    @Override
    public final void draw(SpriteBatch batch, float size) {
        // bubbleType starts as null, so no underlay is drawn until it is assigned.
        if (bubbleType != null) {
            float underlayScale = 0.95f;
            float radius = size * underlayScale;
            Animation anim = loadAnimation(bubbleType, "idle");
            TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) anim.getKeyFrame(0f);
            float xx = x + frame.offsetX - radius * 0.5f;
            float yy = y + frame.offsetY - radius * 0.5f;
            batch.draw(frame, xx, yy, radius, radius);
        }
        super.draw(batch, size);
    }

    @Override
    public final void discard() {
        super.discard();
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
    }

    public FoamBubble(Bubble.BubbleType type) {
        super(type);
    }
}
