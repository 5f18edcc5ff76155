// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.EventListener: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public interface EventListener {
    /** True when the event was handled. */
    boolean handle(Event event);
}
