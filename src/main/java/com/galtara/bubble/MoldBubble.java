/*
 * Mold bubble that blinks on collision and, every 12 to 24 seconds, plays a look-left or
 * look-right animation chosen at random. When bubbleType is set, that type's idle frame is drawn
 * under the mold at 95% of the size before the mold itself.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.widget.MathUtil;

public final class MoldBubble extends Bubble {

    public BubbleType bubbleType;
    float lookTimer;

    @Override
    public final void onCollision() {
        setAnimation("blink", 20.0f, Animation.PlayMode.NORMAL);
    }

    @Override
    public final void update(float dt) {
        super.update(dt);
        lookTimer -= dt;
        if (lookTimer < 0) {
            // An even random number gives look_left; anything else gives look_right.
            String anim = (MathUtil.randomInt() % 2 == 0) ? "look_left" : "look_right";
            setAnimation(anim, 10.0f, Animation.PlayMode.NORMAL);
            lookTimer = MathUtil.randomFloatBetween(12, 24);
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float size) {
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

    public MoldBubble(Bubble.BubbleType type) {
        super(type);
        // A first wait of 0 to 20 seconds keeps molds from looking around together.
        lookTimer = MathUtil.randomFloatBetween(0, 20);
    }
}
