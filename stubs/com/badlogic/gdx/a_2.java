// Stand-in for libGDX's Application under its obfuscated name (a_2): its members are Application's.
package com.badlogic.gdx;

public interface a_2 extends Application {
    /** Application.ApplicationType: a = Android, b = Desktop. */
    enum a { a, b }
}
