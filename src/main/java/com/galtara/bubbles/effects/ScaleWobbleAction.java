/*
 * A scene2d action that wobbles its actor's x and y scale around 1 on two separate waves and never
 * finishes.
 */
package com.galtara.bubbles.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.widget.MathUtil;

public final class ScaleWobbleAction extends Action {
    private float time;

    private float amplitudeX, amplitudeY;
    private float phaseX, phaseY, amplitudeDecay;
    private float frequencyX, frequencyY;

    {
        // A decay of 1 keeps the amplitude constant; the random phaseX keeps actors from wobbling
        // in step, while phaseY stays 0.
        amplitudeDecay = 1;
        frequencyX = 0.56f;
        frequencyY = -0.7f;
        amplitudeX = 0.05f;
        amplitudeY = 0.05f;
        phaseX = MathUtil.randomFloat();
    }

    @Override
    public boolean act(float delta) {
        amplitudeX *= amplitudeDecay;
        amplitudeY *= amplitudeDecay;

        // The negative y frequency runs that wave in the opposite direction from the x wave.
        float sx = 1 + MathUtil.wave(time * frequencyX + phaseX) * amplitudeX;
        float sy = 1 + MathUtil.wave(time * frequencyY + phaseY) * amplitudeY;

        getActor().setScale(sx, sy);

        time += delta;

        // Returning false keeps the action running until it is removed from the actor.
        return false;
    }
}
