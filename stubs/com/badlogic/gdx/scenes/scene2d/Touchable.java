// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Touchable under its real name: the constants of enum i.
package com.badlogic.gdx.scenes.scene2d;

public final class Touchable {
    public static final i enabled = i.a, disabled = i.b, childrenOnly = i.c;
}
