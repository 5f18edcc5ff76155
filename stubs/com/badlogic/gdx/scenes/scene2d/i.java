// Stand-in for libGDX's com.badlogic.gdx.scenes.scene2d.Touchable (obfuscated enum i): a enabled, b disabled, c childrenOnly.
package com.badlogic.gdx.scenes.scene2d;

public enum i {
    a, b, c
}
