// Stand-in for libGDX's AssetManager under its obfuscated name a.e (body in assets.AssetManager, which it extends).
package com.badlogic.gdx.a;

public class e extends com.badlogic.gdx.assets.AssetManager {
}
