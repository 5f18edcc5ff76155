// Stand-in for libGDX's com.badlogic.gdx.Application: written from the project's calls.
package com.badlogic.gdx;

public interface Application {
    /**
     * libGDX lists more types.
     */
    enum ApplicationType { Android, Desktop }

    ApplicationType getType();

    void setLogLevel(int level);

    /** Runs r on the render thread before the next frame. */
    void postRunnable(Runnable r);

    void error(String tag, String message, Throwable exception);

    void log(String tag, String message);

    Preferences getPreferences(String name);

    void exit();
}
