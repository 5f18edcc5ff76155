// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.Animation (body in g2d.a, which it extends): both play-mode fields are honoured.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> extends a {
    /** The play mode getKeyFrame follows; a's c, set alike here, is the one a(time) follows. */
    public PlayMode c;

    public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode mode) {
        b = frameDuration;
        a_4 = new Object[keyFrames.size];
        for (int i = 0; i < a_4.length; i++) a_4[i] = keyFrames.get(i);
        c = mode;
        super.c = a_2.values()[mode.ordinal()];
    }

    @SuppressWarnings("unchecked")
    public T getKeyFrame(float time) {
        return (T) a_4[frameIndex(time, c.ordinal())];
    }

    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }
}
