/*
 * Rocks the actor's rotation along a sine wave whose amplitude shrinks by 9% each act call. act
 * returns false, so the action never ends by itself.
 */
package com.galtara.bubbles.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.widget.MathUtil;

final class WobbleAction extends Action {
    float wobblePhase = 0.0F;
    float wobbleAmount = 20;

    @Override
    public final boolean act(float delta) {
        wobbleAmount *= 0.91f;
        actor.setRotation(MathUtil.sine(wobblePhase * 30) * wobbleAmount);
        wobblePhase += delta;
        return false;
    }
}
