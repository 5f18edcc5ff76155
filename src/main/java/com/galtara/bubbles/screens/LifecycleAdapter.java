/*
 * No-op pause, resume and dispose callbacks, so a subclass overrides only the lifecycle events it
 * needs.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.LifecycleListener;

public abstract class LifecycleAdapter implements LifecycleListener {

    @Override
    public void dispose() {
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
