// Stand-in for libGDX's com.badlogic.gdx.LifecycleListener (also called l): written from the project's calls.
package com.badlogic.gdx;

public interface LifecycleListener {
    void pause();

    void resume();

    void dispose();
}
