// Stand-in for libGDX's com.badlogic.gdx.assets.AssetManager (also a.e, its subclass): loads queued assets from the internal files, one an update.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Clip;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class AssetManager {
    private final List<Asset> assets = new ArrayList<>();
    private int loaded;

    private static final class Asset {
        final String file;
        final Class<?> type;
        final TextureLoader.TextureParameter parameters;
        Object value;

        Asset(String file, Class<?> type, TextureLoader.TextureParameter parameters) {
            this.file = file;
            this.type = type;
            this.parameters = parameters;
        }
    }

    /** Queued; a file already queued as that type is queued once. */
    public <T> void load(String file, Class<T> type, TextureLoader.TextureParameter parameters) {
        // A file queued again as the same type is skipped without counting references, and the
        // same file may be queued as another type; libGDX counts references and throws on a
        // different type.
        for (Asset asset : assets)
            if (asset.file.equals(file) && asset.type == type) return;
        assets.add(new Asset(file, type, parameters));
    }

    public <T> void load(String file, Class<T> type) {
        load(file, type, null);
    }

    /** Loads the next queued asset; true once all are loaded. */
    public boolean update() {
        // Each call loads one asset to completion on the calling thread; libGDX loads
        // asynchronously on an executor.
        if (loaded < assets.size()) {
            Asset asset = assets.get(loaded++);
            asset.value = load(asset);
        }
        return loaded == assets.size();
    }

    /** The first asset loaded from that file. */
    public <T> T get(String file) {
        return get(file, null);
    }

    /** get(file, type). */
    @SuppressWarnings("unchecked")
    public <T> T get(String file, Class<T> type) {
        for (Asset asset : assets)
            if (asset.value != null && asset.file.equals(file) && (type == null || asset.type == type)) return (T) asset.value;
        throw new RuntimeException("Asset not loaded: " + file);
    }

    /** Forgets every asset. */
    public void dispose() {
        // Loaded assets are only dropped, not disposed, unlike libGDX, which disposes each one.
        assets.clear();
        loaded = 0;
    }

    private static Object load(Asset asset) {
        FileHandle file = Gdx.files.internal(asset.file);
        Class<?> type = asset.type;
        if (type == Texture.class) {
            Texture texture = new Texture(file);
            if (asset.parameters != null) texture.setFilter(asset.parameters.minFilter, asset.parameters.magFilter);
            return texture;
        }
        if (type == TextureAtlas.class) return new TextureAtlas(file);
        if (type == Skin.class) {
            String atlas = asset.file.substring(0, asset.file.lastIndexOf('.')) + ".atlas";
            return new Skin(file, new TextureAtlas(Gdx.files.internal(atlas)));
        }
        if (type == I18NBundle.class) return I18NBundle.createBundle(file, Locale.getDefault());
        if (type == Sound.class) return Clip.sound(asset.file);
        if (type == Music.class) return Clip.music(asset.file);
        throw new RuntimeException("No loader for type: " + type.getName());
    }
}
