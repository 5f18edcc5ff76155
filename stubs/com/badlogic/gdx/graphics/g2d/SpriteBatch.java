// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.SpriteBatch: keeps the internals the project touches, GL does nothing, and every draw is recorded in `drawn`.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Matrix4;
import java.util.ArrayList;
import java.util.List;

public class SpriteBatch implements Batch {
    /**
     * What was drawn since whoever runs the frames last cleared it, one line a draw: `NAME X,Y WxH` (region name, or the
     * texture's file name) or `text "TEXT" FONT X,Y WxH`, then ` alpha=A` when not opaque. Positions are screen pixels
     * from the top left once a projection is set (as the screens do), else the coordinates drawn at.
     */
    public static final List<String> drawn = new ArrayList<>();
    /** x, y, packed colour, u, v a corner, four corners a quad. */
    public final float[] vertices = new float[20 * 100];
    public int idx;
    public Texture lastTexture;
    public boolean drawing;
    public int blendSrcFunc = GL20.GL_SRC_ALPHA, blendDstFunc = GL20.GL_ONE_MINUS_SRC_ALPHA;
    public float colorPacked = Color.WHITE.toFloatBits();
    private float alpha = 1;
    private float[] projection;

    /**
     * A second begin() without end() does not throw here, unlike libGDX.
     */
    public void begin() {
        drawing = true;
    }

    /**
     * end() without begin() does not throw here, unlike libGDX.
     */
    public void end() {
        flush();
        drawing = false;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        colorPacked = new Color(red, green, blue, alpha).toFloatBits();
        this.alpha = alpha;
    }

    public void setColor(Color color) {
        setColor(color.red, color.green, color.blue, color.alpha);
    }

    /**
     * Draws are recorded even outside begin() and end(), where libGDX throws.
     */
    public void draw(TextureRegion region, float x, float y, float width, float height) {
        draw(name(region), x, y, width, height);
    }

    public void draw(TextureRegion region, float x, float y) {
        draw(region, x, y, region.regionWidth, region.regionHeight);
    }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        draw(name(region) + (rotation != 0 ? " rotated " + rotation : ""), x + originX * (1 - scaleX), y + originY * (1 - scaleY),
                width * scaleX, height * scaleY);
    }

    public void setProjectionMatrix(Matrix4 projection) {
        flush();
        this.projection = projection.val.clone();
    }

    /** Whole quads, as the vertex array holds them. */
    public void draw(Texture texture, float[] vertices, int offset, int count) {
        flush();
        quads(texture, vertices, offset, count);
    }

    private void quads(Texture texture, float[] vertices, int offset, int count) {
        for (int q = offset; q + 20 <= offset + count; q += 20) {
            float x0 = vertices[q], y0 = vertices[q + 1], x1 = x0, y1 = y0;
            for (int v = q + 5; v < q + 20; v += 5) {
                x0 = Math.min(x0, vertices[v]);
                x1 = Math.max(x1, vertices[v]);
                y0 = Math.min(y0, vertices[v + 1]);
                y1 = Math.max(y1, vertices[v + 1]);
            }
            int bits = Float.floatToRawIntBits(vertices[q + 2]);
            record(texture.name, x0, y0, x1 - x0, y1 - y0, Math.min(1, (bits >>> 24) / 254f));
        }
    }

    public void switchTexture(Texture texture) {
        flush();
        lastTexture = texture;
    }

    /** The quads written straight into the vertex array are recorded here. */
    public void flush() {
        quads(lastTexture, vertices, 0, idx);
        idx = 0;
    }

    public void setBlendFunction(int src, int dst) {
        flush();
        blendSrcFunc = src;
        blendDstFunc = dst;
    }

    void text(BitmapFont font, CharSequence text, float x, float y) {
        draw("text \"" + text.toString().replace("\n", "\\n") + "\" " + font.name, x, y, font.width(text), font.height(text));
    }

    /** Quads written straight into the vertex array before this draw are recorded first, keeping the order. */
    private void draw(String what, float x, float y, float width, float height) {
        flush();
        record(what, x, y, width, height, alpha);
    }

    private static String name(TextureRegion region) {
        return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : region.texture.name;
    }

    private void record(String what, float x, float y, float width, float height, float alpha) {
        float[] p = screen(x, y), q = screen(x + width, y + height);
        drawn.add(what + " " + Math.round(Math.min(p[0], q[0])) + "," + Math.round(Math.min(p[1], q[1])) + " "
                + Math.round(Math.abs(q[0] - p[0])) + "x" + Math.round(Math.abs(q[1] - p[1]))
                + (alpha < 1 ? String.format(" alpha=%.2f", alpha) : ""));
    }

    /** Through the projection to normalised device coordinates, then to the screen, y down. */
    private float[] screen(float x, float y) {
        float[] v = projection;
        return v == null ? new float[] {x, y} : new float[] {(v[0] * x + v[4] * y + v[12] + 1) / 2 * Gdx.graphics.getWidth(), (1 - v[1] * x - v[5] * y - v[13]) / 2 * Gdx.graphics.getHeight()};
    }
}
