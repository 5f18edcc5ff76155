// Stand-in for gdx-freetype's com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator: fonts measured from the TTF through java.awt, nothing rasterised.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.Texture;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;
import com.badlogic.gdx.files.FileHandle;

public class FreeTypeFontGenerator {
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final String name;
    /** null when java.awt can't read the file: glyphs then advance 0.6 of the size. */
    private final Font font;

    public FreeTypeFontGenerator(FileHandle ttf) {
        name = ttf.path();
        InputStream in = ttf.read();
        Font font;
        try (in) {
            font = Font.createFont(Font.TRUETYPE_FONT, in);
        } catch (FontFormatException | IOException e) {
            // libGDX throws when the font file can't be loaded; this stub carries on with
            // estimated widths.
            font = null;
        }
        this.font = font;
    }

    /** Glyphs for the parameters' characters (Latin-1 when none), each advance widened by the border. */
    public BitmapFont generateFont(FreeTypeFontParameter parameters) {
        Font sized = font == null ? null : font.deriveFont((float) parameters.size);
        return new BitmapFont(name + " " + parameters.size + "px") {
            {
                lineHeight = sized == null ? parameters.size * 1.2f : sized.getLineMetrics("Ag", CONTEXT).getHeight();
                String chars = parameters.characters;
                // In libGDX, characters defaults to a fixed character set rather than null; this
                // stub falls back to Latin-1 from the space up.
                if (chars == null) {
                    StringBuilder latin = new StringBuilder();
                    for (char ch = 32; ch < 256; ch++) latin.append(ch);
                    chars = latin.toString();
                }
                for (char ch : chars.toCharArray()) {
                    float advance = sized == null ? parameters.size * 0.6f : (float) sized.getStringBounds(String.valueOf(ch), CONTEXT).getWidth();
                    advances.put(ch, advance + parameters.borderWidth);
                }
            }
        };
    }

    public void dispose() {}

    public static class FreeTypeFontParameter {
        public int size = 16;
        public Color color, borderColor;
        public float borderWidth;
        public boolean borderStraight, flip;
        public String characters;
        public Texture.TextureFilter minFilter, magFilter;
    }
}
