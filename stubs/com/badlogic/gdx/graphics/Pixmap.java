// Stand-in for libGDX's com.badlogic.gdx.graphics.Pixmap: keeps the encoded image and its size.
package com.badlogic.gdx.graphics;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

public class Pixmap {
    final byte[] data;
    final int width, height;

    public Pixmap(byte[] bytes, int length) {
        data = Arrays.copyOf(bytes, length);
        try {
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            width = image.getWidth();
            height = image.getHeight();
        } catch (Exception e) {
            // This throws a plain RuntimeException, where libGDX throws its GdxRuntimeException
            // subclass.
            throw new RuntimeException("Couldn't load pixmap from image data", e);
        }
    }
}
