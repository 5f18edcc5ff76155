/*
 * Magic bubble that loops its idle animation at 20 frames per second. When its countdown runs out,
 * it plays its effect animation once with a buzz and restarts the countdown at 4 to 6 seconds.
 */
package com.galtara.bubble;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.galtara.sound.SoundManager;
import com.galtara.widget.MathUtil;

public final class MagicBubble extends Bubble {
    private static float minDelay = 4, maxDelay = 6;
    private float timer = 0;

    public MagicBubble(Bubble.BubbleType type) {
        super(type);

        setAnimation("idle", 20, Animation.PlayMode.LOOP);
        // A first delay of 0 to 6 seconds keeps bubbles from firing together.
        timer = MathUtil.randomFloatBetween(0, maxDelay);
    }

    @Override
    public final void update(float dt){
        super.update(dt);
        timer -= dt;

        if (timer < 0) {
            setAnimation("effect", 10, Animation.PlayMode.NORMAL);
            timer = MathUtil.randomFloatBetween(minDelay, maxDelay);
            SoundManager.playBzzt();
        }
    }
}
