// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.AlphaAction (obfuscated a.c): fades the target's alpha to d.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class c extends TemporalAction {
    public float d;
    private float start;

    @Override
    protected void begin() {
        start = target.alpha;
    }

    @Override
    protected void update(float percent) {
        target.alpha = start + (d - start) * percent;
    }
}
