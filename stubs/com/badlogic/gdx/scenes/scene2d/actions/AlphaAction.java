// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.AlphaAction: fades the target's alpha to its end.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class AlphaAction extends TemporalAction {
    public float end;
    private float start;

    @Override
    protected void begin() {
        start = target.alpha;
    }

    @Override
    protected void update(float percent) {
        target.alpha = start + (end - start) * percent;
    }
}
