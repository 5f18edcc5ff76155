package com.galtara.bubbles.board;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.galtara.widget.MathUtil;

final class WobbleAction extends a_2 {
    float wobblePhase = 0.0F;
    float wobbleAmount = 20;

    @Override
    public final boolean a(float delta) {
        // The wobble decays by 0.91 each frame and never finishes, since it always returns false.
        wobbleAmount *= 0.91f;
        a.e(MathUtil.sine(wobblePhase * 30) * wobbleAmount);
        wobblePhase += delta;
        return false;
    }
}
