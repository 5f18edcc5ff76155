// Stand-in for libGDX's com.badlogic.gdx.graphics.Color (also called graphics.b, its subclass here): written from the project's calls.
package com.badlogic.gdx.graphics;

public class Color {
    public static final b b = new b(0, 0, 0, 1), c = new b(1, 1, 1, 1);
    public final float red, green, blue, alpha;

    public Color(float r, float g, float b, float a) {
        red = r;
        green = g;
        blue = b;
        alpha = a;
    }

    /** toFloatBits: ABGR bytes packed into a float, as the batch's vertices hold colours. */
    public float a() {
        int bits = (int) (255 * alpha) << 24 | (int) (255 * blue) << 16 | (int) (255 * green) << 8 | (int) (255 * red);
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
