// Stand-in for libGDX's PixmapIO (obfuscated graphics.l); its CIM codec `a` caches a pixmap in a file (here: the encoded image as it came).
package com.badlogic.gdx.graphics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class l {
    public static class a {
        public static void a(com.badlogic.gdx.c.a file, Pixmap pixmap) {
            File f = file.g();
            f.getParentFile().mkdirs();
            try {
                Files.write(f.toPath(), pixmap.data);
            } catch (IOException e) {
                throw new RuntimeException("Couldn't write " + f, e);
            }
        }

        public static Pixmap a(com.badlogic.gdx.c.a file) {
            try {
                byte[] bytes = Files.readAllBytes(file.g().toPath());
                return new k(bytes, bytes.length);
            } catch (IOException e) {
                throw new RuntimeException("Couldn't read " + file.g(), e);
            }
        }
    }
}
