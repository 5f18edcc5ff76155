// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.BitmapFont: glyph advances and line height, for measuring, read from a BMFont text (.fnt) file or given by a font generator; nothing is rasterised.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapFont {
    private static final Pattern NUMBER = Pattern.compile("(\\w+)=(-?\\d+)");
    /** Its file (and size, when generated from a TTF): what the batch records with drawn text. */
    public final String name;
    protected final Map<Character, Float> advances = new HashMap<>();
    protected float lineHeight;

    protected BitmapFont(String name) {
        this.name = name;
    }

    /** Takes the line height from the `common` line and each glyph's xadvance from its `char` line. */
    public BitmapFont(FileHandle fontFile) {
        // Only metrics are read; libGDX also loads the page images the file names.
        this(fontFile.path());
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

    /**
     * Frees nothing here, unlike libGDX, which disposes the font's page textures.
     */
    public void dispose() {}

    /** Width of the widest line; characters without a glyph take no room. */
    public float width(CharSequence text) {
        float widest = 0, line = 0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            line = ch == '\n' ? 0 : line + advances.getOrDefault(ch, 0f);
            widest = Math.max(widest, line);
        }
        return widest;
    }

    public float height(CharSequence text) {
        return lineHeight * text.toString().split("\n", -1).length;
    }

    /** Records the text in the batch's list, at x, y (the top left of the first line). */
    public void draw(Batch batch, CharSequence text, float x, float y) {
        ((SpriteBatch) batch).text(this, text, x, y);
    }
}
