// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.BitmapFont (body in g2d.c, which it extends): read from a BMFont text (.fnt) file.
package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.badlogic.gdx.files.FileHandle;

public class BitmapFont extends c {
    private static final Pattern NUMBER = Pattern.compile("(\\w+)=(-?\\d+)");

    /** Takes the line height from the `common` line and each glyph's xadvance from its `char` line. */
    public BitmapFont(FileHandle fontFile) {
        super(fontFile.path());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(fontFile.read(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int id = -1;
                for (Matcher v = NUMBER.matcher(line); v.find(); ) {
                    int value = Integer.parseInt(v.group(2));
                    if (v.group(1).equals("lineHeight")) lineHeight = value;
                    if (v.group(1).equals("id")) id = value;
                    if (v.group(1).equals("xadvance") && line.startsWith("char ")) advances.put((char) id, (float) value);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error loading font file: " + fontFile.path(), e);
        }
    }
}
