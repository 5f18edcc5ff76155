// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.actions.Actions under its real name: the factories of
// scene2d.a.a, which it inherits.
package com.badlogic.gdx.scenes.scene2d.actions;

public class Actions extends com.badlogic.gdx.scenes.scene2d.a.a {
}
