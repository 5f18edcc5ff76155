// Stand-in for libGDX's com.badlogic.gdx.graphics.Color: written from the project's calls.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color BLACK = new Color(0, 0, 0, 1), WHITE = new Color(1, 1, 1, 1);
    public final float red, green, blue, alpha;

    /**
     * Unclamped, unlike libGDX, which clamps to 0..1.
     */
    public Color(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /** ABGR bytes packed into a float, as the batch's vertices hold colours. */
    public float toFloatBits() {
        int bits = (int) (255 * alpha) << 24 | (int) (255 * blue) << 16 | (int) (255 * green) << 8 | (int) (255 * red);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
