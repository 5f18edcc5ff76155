// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.TemporalAction: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
    public float duration;
    /** interpolation; none is linear. */
    public Interpolation interpolation;
    private float time;
    private boolean began, complete;

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        // Unlike libGDX's TemporalAction, there is no reverse flag and no end() hook called on
        // completion.
        update(interpolation == null ? percent : interpolation.apply(percent));
        return complete;
    }

    protected void begin() {
    }

    protected abstract void update(float percent);

    @Override
    public void restart() {
        time = 0;
        began = complete = false;
    }

    @Override
    public void reset() {
        super.reset();
        interpolation = null;
    }
}
