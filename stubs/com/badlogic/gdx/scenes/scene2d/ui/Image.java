// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Image (also called ui.c): draws its drawable stretched
// over its bounds, with its origin, scale, rotation, colour and the parent alpha.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.b.i;
import com.badlogic.gdx.scenes.scene2d.b_2;

public class Image extends b_2 {
    /** drawable */
    public com.badlogic.gdx.scenes.scene2d.b.c v;
    /** imageWidth, imageHeight */
    public float t, u;

    public Image(TextureRegion region) {
        this(new i(region));
    }

    public Image(com.badlogic.gdx.scenes.scene2d.b.c drawable) {
        v = drawable;
        b(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /** setDrawable */
    public void a(com.badlogic.gdx.scenes.scene2d.b.c drawable) {
        v = drawable;
    }

    @Override
    public void b(float width, float height) {
        super.b(width, height);
        t = width;
        u = height;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(red, green, blue, alpha * parentAlpha);
        v.draw(batch, i_3, j_3, m_2, n, t, u, scaleX, scaleY, rotation);
    }
}
