// Stand-in for libGDX's Pixmap under its obfuscated name graphics.k: Pixmap(bytes, 0, length).
package com.badlogic.gdx.graphics;

public class k extends Pixmap {
    public k(byte[] bytes, int length) {
        super(bytes, length);
    }
}
