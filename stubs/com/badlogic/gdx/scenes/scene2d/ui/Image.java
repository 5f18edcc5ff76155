// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.ui.Image: draws its drawable stretched over its bounds, with
// its origin, scale, rotation, colour and the parent alpha.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Actor {
    public Drawable drawable;
    public float imageWidth, imageHeight;

    public Image(TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    public Image(Texture texture) {
        this(new TextureRegion(texture));
    }

    public Image(Drawable drawable) {
        this.drawable = drawable;
        // A null drawable throws here, where libGDX's Image accepts it and draws nothing.
        setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public Image(Skin skin, String drawableName) {
        this(skin.getRegion(drawableName));
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // The drawn size always equals the actor's size, with none of libGDX's scaling choices or
        // alignment offsets.
        imageWidth = width;
        imageHeight = height;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(red, green, blue, alpha * parentAlpha);
        drawable.draw(batch, x, y, originX, originY, imageWidth, imageHeight, scaleX, scaleY, rotation);
    }
}
