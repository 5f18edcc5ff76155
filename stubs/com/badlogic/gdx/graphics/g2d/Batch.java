// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.Batch: the project's calls (SpriteBatch implements it).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public interface Batch {
    void begin();

    void end();

    void setColor(float red, float green, float blue, float alpha);

    void setColor(Color color);

    void draw(TextureRegion region, float x, float y, float width, float height);

    /** At the region's size. */
    void draw(TextureRegion region, float x, float y);

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation);

    void setProjectionMatrix(Matrix4 projection);
}
