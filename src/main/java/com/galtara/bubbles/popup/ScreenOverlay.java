/*
 * A touchable, full-size background image that blocks input to everything drawn beneath it.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;

final public class ScreenOverlay extends Image {
    public ScreenOverlay() {
        super(Assets.background);
        // Three times a 480x800 area, shifted by one size so it extends past every edge.
        setPosition(-480.0F, -800.0F);
        setSize(1440.0F, 2400.0F);
        touchable = Touchable.enabled;
    }
}
