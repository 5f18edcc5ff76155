// Stand-in for libGDX's com.badlogic.gdx.Application (also called a_2): written from the project's calls.
package com.badlogic.gdx;

public interface Application {
    enum ApplicationType { Android, Desktop }

    ApplicationType getType();

    void setLogLevel(int level);

    /** Runs r on the render thread before the next frame. */
    void postRunnable(Runnable r);

    /** error(tag, message, exception) */
    void a(String tag, String message, Throwable exception);

    /** log(tag, message) */
    void a(String tag, String message);

    /** getPreferences(name) */
    n a(String name);

    /** exit() */
    void d();

    default void a(Runnable r) {
        postRunnable(r);
    }

    /** getType() under the obfuscated enum */
    default a_2.a c() {
        return a_2.a.values()[getType().ordinal()];
    }
}
