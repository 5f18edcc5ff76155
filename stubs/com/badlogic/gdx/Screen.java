// Stand-in for libGDX's com.badlogic.gdx.Screen: written from the project's calls.
package com.badlogic.gdx;

public interface Screen {
    void show();

    void render(float delta);

    void resize(int width, int height);

    void hide();

    void dispose();
}
