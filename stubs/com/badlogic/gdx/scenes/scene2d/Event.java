// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Event: written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    Stage stage;
    /** The actor the event was fired at. */
    public Actor targetActor;
    /** The actor whose listener is being told. */
    public Actor listenerActor;
    boolean handled;
}
