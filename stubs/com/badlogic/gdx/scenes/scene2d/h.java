// Stand-in for libGDX's Stage under its obfuscated name scenes.scene2d.h: all members live in Stage.
package com.badlogic.gdx.scenes.scene2d;

public class h extends Stage {
    public h(com.badlogic.gdx.utils.c.d viewport) {
        super(viewport);
    }
}
