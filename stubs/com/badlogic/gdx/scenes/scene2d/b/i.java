// Stand-in for libGDX's TextureRegionDrawable under its obfuscated name b.i: all members live in TextureRegionDrawable.
package com.badlogic.gdx.scenes.scene2d.b;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class i extends TextureRegionDrawable {
    public i(TextureRegion region) {
        super(region);
    }
}
