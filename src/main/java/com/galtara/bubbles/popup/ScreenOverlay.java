package com.galtara.bubbles.popup;

import com.galtara.bubbles.Assets;

final public class ScreenOverlay extends com.badlogic.gdx.scenes.scene2d.ui.c {
    public ScreenOverlay() {
        super(Assets.background);
        a(-480.0F, -800.0F);
        b(1440.0F, 2400.0F);
        f_3 = com.badlogic.gdx.scenes.scene2d.i.a;
    }
}
