/*
 * Builds scene2d actions: an endless scale pulse and a delayed slide-and-fade exit.
 */
package com.galtara.pulse;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galtara.widget.MathUtil;

public final class PulseActions {
    /** Scales the actor with two independent periodic wobbles on x and y; never finishes. */
    public static final class PulseAction extends Action {
        public float speed = 1.0F;
        public float freqX = 0.56f;
        public float freqY = -0.7f;
        public float ampX = 0.05f;
        public float ampY = 0.05f;
        private float time;
        public float phaseX;
        public float phaseY;
        @Override
        public final boolean act(float delta) {
            // Amplitudes are multiplied by speed every frame: at 1 they hold, and at 0.9 they
            // shrink by a tenth each frame.
            ampX = ampX * speed;
            ampY = ampY * speed;
            float sx = 1f + MathUtil.wave((time * freqX + phaseX)) * ampX;
            float sy = 1f + MathUtil.wave((time * freqY + phaseY)) * ampY;
            getActor().setScale(sx, sy);
            // time advances after use, so the first frame uses time 0.
            time = this.time + delta;
            // Returning false keeps the action on the actor until it is removed.
            return false;
        }

        public PulseAction() {
            this.phaseX = MathUtil.randomFloat();
        }
    }

    public static Action createSlideOut() {
        // After 0.5 s it moves 10 left over 0.325 s, then fades out while moving 30 more left over
        // about 0.975 s, 1.8 s in all.
        return Actions.delay(0.5f, Actions.sequence(Actions.moveBy(-10.0f, 0.325f), Actions.parallel(Actions.alpha(0.0f, 0.97499996f), Actions.moveBy(-30.0f, 0.97499996f))));
    }
}
