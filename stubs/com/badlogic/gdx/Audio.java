// Stand-in for libGDX's com.badlogic.gdx.Audio (the type of Gdx.audio; the project only reflects on its class).
package com.badlogic.gdx;

public interface Audio {
}
