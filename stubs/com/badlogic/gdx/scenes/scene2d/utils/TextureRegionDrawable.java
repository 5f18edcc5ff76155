// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable: written from
// the project's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextureRegionDrawable implements Drawable {
    private TextureRegion region;

    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        batch.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
    }

    @Override
    public float getMinWidth() {
        // Read from the region on each call, while libGDX's copies the size when the region is
        // set.
        return region.regionWidth;
    }

    @Override
    public float getMinHeight() {
        return region.regionHeight;
    }
}
