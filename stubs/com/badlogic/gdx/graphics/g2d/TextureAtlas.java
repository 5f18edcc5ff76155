// Stand-in for libGDX's com.badlogic.gdx.graphics.g2d.TextureAtlas: reads the libGDX .atlas text format.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import com.badlogic.gdx.files.FileHandle;

public class TextureAtlas {
    /** Every region in file order. */
    public final Array<AtlasRegion> regions = new Array<>();

    /** A page is a line after a blank one, a region a name line after it; "key: values" lines describe either. */
    public TextureAtlas(FileHandle packFile) {
        String dir = packFile.path().substring(0, packFile.path().lastIndexOf('/') + 1);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(packFile.read(), StandardCharsets.UTF_8))) {
            Texture page = null;
            AtlasRegion region = null;
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                int colon = line.indexOf(':');
                if (line.isEmpty()) {
                    page = null;
                } else if (colon < 0 && page == null) {
                    // libGDX resolves page images beside the pack file and keeps its file type;
                    // this stub always opens them as internal files and skips page lines such as
                    // format or filter.
                    page = new Texture(Gdx.files.internal(dir + line));
                    region = null;
                } else if (colon < 0) {
                    regions.add(region = new AtlasRegion(page, line));
                } else if (region != null) {
                    String key = line.substring(0, colon).trim();
                    String[] v = line.substring(colon + 1).split(",");
                    switch (key) {
                        // libGDX also keeps the x and y of bounds, and reads rotate, index and
                        // split lines; this stub drops them.
                        case "bounds": v = new String[] {v[2], v[3]};
                        case "size": region.regionWidth = Integer.parseInt(v[0].trim());
                            region.originalHeight = region.regionHeight = Integer.parseInt(v[1].trim());
                            break;
                        case "offsets": region.originalHeight = Integer.parseInt(v[3].trim());
                        case "offset": region.offsetX = Integer.parseInt(v[0].trim());
                            region.offsetY = Integer.parseInt(v[1].trim());
                            break;
                        case "orig": region.originalHeight = Integer.parseInt(v[1].trim());
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error reading pack file: " + packFile.path(), e);
        }
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (int i = 0; i < regions.size; i++)
            if (regions.get(i).name.equals(name)) return regions.get(i);
        return null;
    }

    public static class AtlasRegion extends TextureRegion {
        public final String name;
        public float offsetX, offsetY;
        int originalHeight;

        AtlasRegion(Texture page, String name) {
            super(page, 0, 0);
            this.name = name;
        }

        public AtlasRegion(AtlasRegion region) {
            super(region.texture, region.regionWidth, region.regionHeight);
            name = region.name;
            offsetX = region.offsetX;
            offsetY = region.offsetY;
            originalHeight = region.originalHeight;
        }

        /** A y-flipped region's whitespace offset is counted from the other edge. */
        @Override
        public void flip(boolean x, boolean y) {
            super.flip(x, y);
            // libGDX also recomputes offsetX from the original width when x is true; this stub
            // leaves offsetX unchanged.
            if (y) offsetY = originalHeight - offsetY - regionHeight;
        }
    }
}
