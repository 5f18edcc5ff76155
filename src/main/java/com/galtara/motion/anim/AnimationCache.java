package com.galtara.motion.anim;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created global cache of atlas animations, keyed by name, duration and play mode.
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
    private static Animation createAnimation(String name, float duration, Animation.PlayMode mode) {
        TextureAtlas TEXTURE_ATLAS = Assets.atlas;
        Array<TextureAtlas.AtlasRegion> temp;
        {
            Array<TextureAtlas.AtlasRegion> result = new Array<TextureAtlas.AtlasRegion>(TextureAtlas.AtlasRegion.class);
            Array<TextureAtlas.AtlasRegion> temp2 = TEXTURE_ATLAS.regions;
            int N = temp2.size;
            for (int i = 0; i < N; i++) {
                TextureAtlas.AtlasRegion region = temp2.get(i);
                if (region.name.equals(name)) {
                    result.add(new TextureAtlas.AtlasRegion(region));
                }
            }
            temp = result;
        }
        if (temp.size <= 0) {
            throw new RuntimeException("Animation " + name + " doesn't exist!");
        }
        // Frame duration is 1/duration, so duration acts as frames per second; for example 10
        // gives 0.1 seconds per frame.
        return new Animation<TextureAtlas.AtlasRegion>(1.0f / duration, temp, mode);
    }

    /**
     * Not synchronized, so it should only be called from one thread.
     */
    public static Animation getAnimation(String name, float duration, Animation.PlayMode mode) {
        if (instance == null) {
            instance = new AnimationCache();
        }

        AnimationCache holder = instance;
        // Two requests share an animation only when name, duration and mode all match exactly.
        String uniqName = name +"_" + duration + "_" + mode;
        Animation aniId = holder.cache.get(uniqName);
        if (aniId == null) {
            aniId = createAnimation(name, duration, mode);
            holder.cache.put(uniqName, aniId);
        }
        return aniId;
    }

}
