// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Event (obfuscated c): written from the project's calls.
package com.badlogic.gdx.scenes.scene2d;

public class c {
    Stage stage;
    /** targetActor: the actor the event was fired at. */
    public b_2 b;
    /** The actor whose listener is being told. */
    public b_2 listenerActor;
    boolean handled;
}
