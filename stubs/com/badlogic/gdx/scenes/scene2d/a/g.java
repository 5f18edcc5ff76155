// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.MoveToAction (obfuscated a.g): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class g extends TemporalAction {
    float startX, startY, endX, endY;

    @Override
    protected void begin() {
        startX = target.i_3;
        startY = target.j_3;
    }

    @Override
    protected void update(float percent) {
        target.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
