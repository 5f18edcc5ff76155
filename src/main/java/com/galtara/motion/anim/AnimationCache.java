package com.galtara.motion.anim;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created global cache of atlas animations, keyed by name, frame rate and play mode.
 */
public final class AnimationCache {

    private static AnimationCache instance = null;

    private Map<String, Animation> cache = null;

    private AnimationCache() {
        cache = new HashMap<String, Animation>();
    }

    /**
     * Collects every atlas region carrying the given name, in atlas order, as copies; an unknown
     * name throws.
     */
    private static Animation createAnimation(String name, float frameRate, Animation.PlayMode mode) {
        Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>(TextureAtlas.AtlasRegion.class);
        Array<TextureAtlas.AtlasRegion> regions = Assets.atlas.regions;
        int n = regions.size;
        for (int i = 0; i < n; i++) {
            TextureAtlas.AtlasRegion region = regions.get(i);
            if (region.name.equals(name)) {
                frames.add(new TextureAtlas.AtlasRegion(region));
            }
        }
        if (frames.size <= 0) {
            throw new RuntimeException("Animation " + name + " doesn't exist!");
        }
        // Frame duration is 1/frameRate; for example 10 gives 0.1 seconds per frame.
        return new Animation<TextureAtlas.AtlasRegion>(1.0f / frameRate, frames, mode);
    }

    /**
     * Not synchronized, so it should only be called from one thread.
     */
    public static Animation getAnimation(String name, float frameRate, Animation.PlayMode mode) {
        if (instance == null) {
            instance = new AnimationCache();
        }

        // Two requests share an animation only when name, frame rate and mode all match exactly.
        String key = name +"_" + frameRate + "_" + mode;
        Animation animation = instance.cache.get(key);
        if (animation == null) {
            animation = createAnimation(name, frameRate, mode);
            instance.cache.put(key, animation);
        }
        return animation;
    }

}
