// Stand-in for libGDX's Gdx under its obfuscated name (g): its fields are Gdx's own.
package com.badlogic.gdx;

public class g extends Gdx {
}
