// Stand-in for libGDX's Animation under its obfuscated name g2d.a (play mode c, getKeyFrame a): holds the body, Animation extends it.
package com.badlogic.gdx.graphics.g2d;

public class a {
    /** keyFrames, frameDuration. */
    public Object[] a_4;
    public float b;
    public a_2 c;
    private int lastFrame = -1, randomIndex;

    /** getKeyFrame under play mode c. */
    public Object a(float time) {
        return a_4[frameIndex(time, c.ordinal())];
    }

    /** The frame shown at a time under a play mode, given by its place in a_2 (Animation.PlayMode has the same order). */
    int frameIndex(float time, int mode) {
        int count = a_4.length, frame = (int) (time / b);
        if (count == 1) return 0;
        switch (a_2.values()[mode]) {
            case NORMAL: return Math.min(count - 1, frame);
            case REVERSED: return Math.max(count - frame - 1, 0);
            case LOOP: return frame % count;
            case LOOP_REVERSED: return count - frame % count - 1;
            case LOOP_PINGPONG:
                frame %= count * 2 - 2;
                return frame < count ? frame : count * 2 - 2 - frame;
            default:
                if (frame != lastFrame) randomIndex = (int) (Math.random() * count);
                lastFrame = frame;
                return randomIndex;
        }
    }

    /** Animation.PlayMode under its obfuscated name. */
    public enum a_2 { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }
}
