// Stand-in for libGDX's Batch interface under its obfuscated name g2d.b: the project's calls (SpriteBatch g2d.m implements it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public interface b {
    /** begin. */
    void a();

    /** end. */
    void b();

    /** setColor. */
    void a(float red, float green, float blue, float alpha);

    void a(Color color);

    /** draw(region, x, y, width, height). */
    void a(o region, float x, float y, float width, float height);

    /** draw(region, x, y) at the region's size. */
    void a(o region, float x, float y);

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation). */
    void a(o region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    /** setProjectionMatrix. */
    void a(Matrix4 projection);
}
