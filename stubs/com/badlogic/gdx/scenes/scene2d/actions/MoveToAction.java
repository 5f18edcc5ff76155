// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.MoveToAction: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class MoveToAction extends TemporalAction {
    float startX, startY, endX, endY;

    @Override
    protected void begin() {
        // Always starts from the bottom-left corner; libGDX's MoveToAction also takes an alignment
        // for this start and for the positions it sets.
        startX = target.x;
        startY = target.y;
    }

    @Override
    protected void update(float percent) {
        target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}
