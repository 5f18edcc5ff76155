// Stand-in for gdx-freetype's FreeTypeFontGenerator (obfuscated freetype.a, parameters a.b): fonts measured from the TTF through java.awt, nothing rasterised.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.m;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;
import com.badlogic.gdx.files.FileHandle;

public class a {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final String name;
    /** null when java.awt can't read the file: glyphs then advance 0.6 of the size. */
    private final Font font;

    public a(FileHandle ttf) {
        name = ttf.path();
        InputStream in = ttf.read();
        Font font;
        try (in) {
            font = Font.createFont(Font.TRUETYPE_FONT, in);
        } catch (FontFormatException | IOException e) {
            font = null;
        }
        this.font = font;
    }

    /** generateFont: glyphs for the parameters' characters (Latin-1 when none), each advance widened by the border. */
    public c a(b parameters) {
        Font sized = font == null ? null : font.deriveFont((float) parameters.a_4);
        return new c(name + " " + parameters.a_4 + "px") {
            {
                lineHeight = sized == null ? parameters.a_4 * 1.2f : sized.getLineMetrics("Ag", CONTEXT).getHeight();
                String chars = parameters.p;
                if (chars == null) {
                    StringBuilder latin = new StringBuilder();
                    for (char ch = 32; ch < 256; ch++) latin.append(ch);
                    chars = latin.toString();
                }
                for (char ch : chars.toCharArray()) {
                    float advance = sized == null ? parameters.a_4 * 0.6f : (float) sized.getStringBounds(String.valueOf(ch), CONTEXT).getWidth();
                    advances.put(ch, advance + parameters.g);
                }
            }
        };
    }

    /** dispose. */
    public void c() {}

    /** FreeTypeFontParameter: size a_4, colour d, border width g, border colour h, straight border i, characters p, flip s, filters u/v. */
    public static class b {
        public int a_4 = 16;
        public Color d, h;
        public float g;
        public boolean i, s;
        public String p;
        public m.a u, v;
    }
}
