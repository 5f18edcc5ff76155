package com.galtara.bubbles.screens;

/**
 * Default screen with empty dispose, pause and resume so subclasses override only what they use.
 */
public abstract class BaseScreen implements com.badlogic.gdx.l {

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
