// Stand-in for libGDX's com.badlogic.gdx.Game: an ApplicationListener that hands each call to its current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
    private Screen screen;

    public abstract void create();

    public void resize(int width, int height) {
        if (screen != null) {
            screen.resize(width, height);
        }
    }

    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.getDeltaTime());
        }
    }

    /**
     * libGDX's Game passes this to the screen; this stub doesn't.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        if (screen != null) {
            screen.hide();
        }
    }

    /** Hides the current screen, then shows the new one at the current size. */
    public void setScreen(Screen next) {
        if (screen != null) {
            screen.hide();
        }
        screen = next;
        if (next != null) {
            next.show();
            next.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }
    }

    public Screen getScreen() {
        return screen;
    }
}
