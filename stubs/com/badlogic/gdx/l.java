// Stand-in for libGDX's LifecycleListener under its obfuscated name (l).
package com.badlogic.gdx;

public interface l extends LifecycleListener {
}
