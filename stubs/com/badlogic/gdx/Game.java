// Stand-in for libGDX's com.badlogic.gdx.Game: an ApplicationListener (b_2) that hands each call to its current Screen.
package com.badlogic.gdx;

public abstract class Game implements b_2 {
    private Screen screen;

    public abstract void create();

    public void resize(int width, int height) {
        if (screen != null) {
            screen.a(width, height);
        }
    }

    public void render() {
        if (screen != null) {
            screen.render(Gdx.graphics.f());
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
        if (screen != null) {
            screen.b();
        }
    }

    /** Hides the current screen, then shows the new one at the current size. */
    public void setScreen(Screen next) {
        if (screen != null) {
            screen.b();
        }
        screen = next;
        if (next != null) {
            next.a();
            next.a(Gdx.graphics.b(), Gdx.graphics.c());
        }
    }

    public Screen getScreen() {
        return screen;
    }

    public void a(o next) {
        setScreen(next);
    }

    public void a() {
        create();
    }

    public void a(int width, int height) {
        resize(width, height);
    }

    public void b() {
        render();
    }

    public void c() {
        pause();
    }

    public void d() {
        resume();
    }

    public void e() {
        dispose();
    }
}
