// Stand-in for libGDX's com.badlogic.gdx.graphics.PixmapIO: its CIM codec caches a pixmap in a file (here: the encoded image as it came).
package com.badlogic.gdx.graphics;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import com.badlogic.gdx.files.FileHandle;

public class PixmapIO {
    public static class CIM {
        public static void write(FileHandle file, Pixmap pixmap) {
            File f = file.file();
            f.getParentFile().mkdirs();
            try {
                Files.write(f.toPath(), pixmap.data);
            } catch (IOException e) {
                throw new RuntimeException("Couldn't write " + f, e);
            }
        }

        public static Pixmap read(FileHandle file) {
            try {
                byte[] bytes = Files.readAllBytes(file.file().toPath());
                return new Pixmap(bytes, bytes.length);
            } catch (IOException e) {
                throw new RuntimeException("Couldn't read " + file.file(), e);
            }
        }
    }
}
