// Stand-in for libGDX's Action under its real name, whose subclasses implement act(float); the framework calls a(float).
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action extends a_2 {
    public abstract boolean act(float delta);

    @Override
    public final boolean a(float delta) {
        return act(delta);
    }
}
