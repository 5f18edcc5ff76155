// Stand-in for libGDX's Group under its obfuscated name scenes.scene2d.e: all members live in Group.
package com.badlogic.gdx.scenes.scene2d;

public class e extends Group {
}
