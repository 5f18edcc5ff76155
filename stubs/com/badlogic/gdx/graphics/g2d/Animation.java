// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.Animation: written from the project's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class Animation<T> {
    public Object[] keyFrames;
    public float frameDuration;
    public PlayMode playMode;
    private int lastFrame = -1, randomIndex;

    public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode mode) {
        this.frameDuration = frameDuration;
        this.keyFrames = new Object[keyFrames.size];
        for (int i = 0; i < this.keyFrames.length; i++) this.keyFrames[i] = keyFrames.get(i);
        playMode = mode;
    }

    /** The frame shown at a time under the play mode. */
    @SuppressWarnings("unchecked")
    public T getKeyFrame(float time) {
        int count = keyFrames.length, frame = (int) (time / frameDuration);
        if (count == 1) return (T) keyFrames[0];
        switch (playMode) {
            case NORMAL: return (T) keyFrames[Math.min(count - 1, frame)];
            case REVERSED: return (T) keyFrames[Math.max(count - frame - 1, 0)];
            case LOOP: return (T) keyFrames[frame % count];
            case LOOP_REVERSED: return (T) keyFrames[count - frame % count - 1];
            case LOOP_PINGPONG:
                frame %= count * 2 - 2;
                return (T) keyFrames[frame < count ? frame : count * 2 - 2 - frame];
            default:
                if (frame != lastFrame) randomIndex = (int) (Math.random() * count);
                lastFrame = frame;
                return (T) keyFrames[randomIndex];
        }
    }

    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }
}
