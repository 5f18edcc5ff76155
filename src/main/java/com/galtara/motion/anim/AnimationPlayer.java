/*
 * Plays one atlas animation by adding up elapsed time and asking the animation for the frame at
 * that time. Play swaps in a new animation and rewinds the time to zero.
 */
package com.galtara.motion.anim;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AnimationPlayer {

    public Animation    animation;
    public float  time;
    private float speed = 1.0f;
    private boolean playing;

    public AnimationPlayer(Animation animation) {
        this.animation = animation;
        playing        = true;
    }

    public AnimationPlayer() {
        playing        = true;
    }

    public final void play(Animation animation) {
        this.animation = animation;
        this.time      = 0.0f;
        playing        = true;
    }

    public final void update(float deltaTime) {
        if (animation != null && playing) {
            time += deltaTime * speed;
        }
    }

    public final TextureAtlas.AtlasRegion getKeyFrame() {
        if(animation == null)
            return null;
        // The animation's play mode decides which frame comes back once time passes its length,
        // for example looping or holding the last frame.
        return (TextureAtlas.AtlasRegion)animation.getKeyFrame(time);
    }
}
