// Stand-in for libGDX's Screen under its obfuscated name (o): its members are Screen's.
package com.badlogic.gdx;

public interface o extends Screen {
}
