// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.EventListener (obfuscated d): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public interface d {
    /** True when the event was handled. */
    boolean handle(c event);
}
