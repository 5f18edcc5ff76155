/*
 * Loads the game's shared graphics, fonts, sounds, localized strings and level packs, and keeps
 * them in static fields. queueAssets must run first. It creates the AssetManager and queues every
 * file, and nothing is read until the manager has finished loading. load then reads the queued
 * assets back in a fixed order: localizedKeys must be set before loadFonts reads font names, glyph
 * sets and size factors from it, and atlas must be set before loadBubbleTextures looks up regions.
 * dispose frees the fonts built by loadFonts and then the manager with everything it loaded.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.galtara.bubbles.BubbleUtils.BubbleKind;
import com.galtara.services.Logger;
import com.galtara.sound.SoundManager;

import static com.galtara.bubbles.BubbleUtils.BubbleColor.BLUE;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.BROWN;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.CYAN;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.GREEN;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.MAGENTA;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.ORANGE;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.RED;
import static com.galtara.bubbles.BubbleUtils.BubbleColor.YELLOW;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public final class Assets {

    public static Skin skin;
    /**
     * Indexed by BubbleColor ordinal and filled by loadBubbleTextures, so getBubbleTexture can
     * index it directly.
     */
    public static TextureRegion[] bubbleTextures;
    public static TextureRegion stoneTexture;
    public static TextureRegion bombTexture;
    public static TextureAtlas atlas;
    public static BitmapFont titleFont;
    public static BitmapFont smallFont;
    public static BitmapFont captionFont;
    public static BitmapFont messageFont;
    /**
     * Six fonts with the same size and glyphs; they differ only in fill and outline color.
     */
    public static BitmapFont[] bonusFonts;
    public static BitmapFont pointsFont;
    public static BitmapFont infoFont;
    /**
     * Seven slots. Slots 0 to 2 are always generated; slots 3 to 6 are generated only when
     * GameConfig.showRateButtons is set.
     */
    public static BitmapFont[] buttonFonts;
    public static I18NBundle localizedKeys;
    public static AssetManager assetManager;
    public static LevelPack levelsWad;
    /**
     * Assigned only when GameConfig.floatingCamEnabled is set; otherwise it stays null.
     */
    public static LevelPack floatingCamWad;

    /**
     * Chooses the normal or color-blind texture folder from the preference, then builds each
     * region name as folder + color name + extension. It needs atlas to be loaded already. Calling
     * it again after the color-blind preference changes replaces the whole array with regions from
     * the other folder.
     */
    public static void loadBubbleTextures() {
        String texturePath = GameConfig.texturePath;
        if (GamePreferences.isColorBlind()) {
            texturePath = GameConfig.colorBlindTexturePath;
        }
        String fileEnding = GameConfig.textureExtension;

        // One slot per color constant assigned below. A region name that is missing from the atlas
        // leaves its slot holding whatever findRegion returned for it.
        bubbleTextures = new TextureRegion[8];
        bubbleTextures[RED.ordinal()] = atlas.findRegion(
                texturePath + "red" + fileEnding);
        bubbleTextures[GREEN.ordinal()] = atlas.findRegion(
                texturePath + "green" + fileEnding);
        bubbleTextures[BLUE.ordinal()] = atlas.findRegion(
                texturePath + "blue" + fileEnding);
        bubbleTextures[CYAN.ordinal()] = atlas.findRegion(
                texturePath + "cyan" + fileEnding);
        bubbleTextures[MAGENTA.ordinal()] = atlas.findRegion(
                texturePath + "magenta" + fileEnding);
        bubbleTextures[YELLOW.ordinal()] = atlas.findRegion(
                texturePath + "yellow" + fileEnding);
        bubbleTextures[ORANGE.ordinal()] = atlas.findRegion(
                texturePath + "orange" + fileEnding);
        bubbleTextures[BROWN.ordinal()] = atlas.findRegion(
                texturePath + "brown" + fileEnding);

        stoneTexture = atlas.findRegion(texturePath + "stone" + fileEnding);
        bombTexture = atlas.findRegion(texturePath + "bomb" + fileEnding);
    }

    /**
     * Stone and bomb have their own regions. Every other kind is mapped to its color through
     * BubbleUtils.colorOf and looked up by ordinal; for example, a kind whose color is GREEN
     * returns bubbleTextures[GREEN.ordinal()].
     */
    public static TextureRegion getBubbleTexture(BubbleKind kind) {
        switch (kind) {
            case STONE:
                return stoneTexture;
            case BOMB:
                return bombTexture;
            default:
                return bubbleTextures[BubbleUtils.colorOf(kind).ordinal()];
        }
    }

    /**
     * Queues each path as a Texture with the same filter parameters. AssetManager.load only queues
     * the file, so nothing is read until the manager is updated.
     */
    private static void queueTextures(AssetManager assets,
                                      TextureLoader.TextureParameter params,
                                      String... paths) {

        for (String path : paths) {
            assets.load(path, Texture.class, params);
        }
    }

    /**
     * Every path is registered as a sound.
     */
    private static void queueSounds(AssetManager assets,
                                   String... paths) {

        for (String path : paths) {
            assets.load(path, Sound.class);
        }
    }

    /**
     * Builds every BitmapFont through one shared FreeTypeFontParameter. Each block inherits any
     * field that an earlier block set and did not overwrite, so a new or reordered block must set
     * every field it depends on. localizedKeys must already be loaded.
     */
    public static void loadFonts() {
        // One generator per configured font file; all are released at the end.
        FreeTypeFontGenerator[] generators = new FreeTypeFontGenerator[GameConfig.fontFiles.length];
        for (int i = 0; i < GameConfig.fontFiles.length; i++) {
            generators[i] = new FreeTypeFontGenerator(Gdx.files.internal(GameConfig.fontFiles[i]));
        }
        // Linear filtering is set once here and applies to every font generated below.
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.magFilter = Texture.TextureFilter.Linear;
        params.minFilter = Texture.TextureFilter.Linear;

        {
            // These fonts use the font file named in the localized bundle, together with its
            // localized glyph set, so translated text has the characters it needs.
            buttonFonts = new BitmapFont[7];
            params.flip = true;
            params.characters = localizedKeys.get("chars");
            FreeTypeFontGenerator mainFontGenerator =
                    new FreeTypeFontGenerator(Gdx.files.internal(localizedKeys.get("fontName")));
            // Each size is a configured base size multiplied by a localized factor and truncated
            // to an int. For example, a base of 40 with a factor of "0.9" gives 36. A factor
            // string that is not a number makes parseFloat throw.
            params.size =
                    (int) (GameConfig.wellDoneFontSize *
                            Float.parseFloat(
                                    localizedKeys.get("wellDoneSizeFactor")));
            params.color = GameConfig.wellDoneColor;
            params.borderColor = GameConfig.wellDoneBorderColor;
            params.borderWidth = GameConfig.wellDoneBorderWidth;
            buttonFonts[0] = mainFontGenerator.generateFont(params);

            params.size =
                    (int) (GameConfig.rateLine1FontSize *
                            Float.parseFloat(
                                    localizedKeys.get(
                                            "rateRequestLine1SizeFactor")));
            params.color = GameConfig.rateLine1Color;
            params.borderColor = GameConfig.rateLine1BorderColor;
            params.borderWidth = GameConfig.rateLine1BorderWidth;
            buttonFonts[1] = mainFontGenerator.generateFont(params);

            params.size =
                    (int) (GameConfig.rateLine2FontSize *
                            Float.parseFloat(
                                    localizedKeys.get(
                                            "rateRequestLine2SizeFactor")));
            params.color = GameConfig.rateLine2Color;
            params.borderColor = GameConfig.rateLine2BorderColor;
            params.borderWidth = GameConfig.rateLine2BorderWidth;
            buttonFonts[2] = mainFontGenerator.generateFont(params);

            // These four fonts share one color and border setting set at the top of the block;
            // only the size changes between them.
            if (GameConfig.showRateButtons) {

                params.color = GameConfig.rateButtonColor;
                params.borderColor = GameConfig.rateButtonBorderColor;
                params.borderWidth = GameConfig.rateButtonBorderWidth;
                params.size =
                        (int) (GameConfig.rateButtonFontSize *
                                Float.parseFloat(
                                        localizedKeys.get("rateButtonSizeFactor")));
                buttonFonts[3] = mainFontGenerator.generateFont(params);

                params.size =
                        (int) (GameConfig.laterButtonFontSize *
                                Float.parseFloat(
                                        localizedKeys.get("laterButtonSizeFactor")));
                buttonFonts[4] = mainFontGenerator.generateFont(params);

                params.size =
                        (int) (GameConfig.rateMainFontSize *
                                Float.parseFloat(
                                        localizedKeys.get("rateMainSizeFactor")));
                buttonFonts[5] = mainFontGenerator.generateFont(params);

                params.size =
                        (int) (GameConfig.adsFreeMainFontSize *
                                Float.parseFloat(
                                        localizedKeys.get(
                                                "adsFreeMaiSizeFactor")));
                buttonFonts[6] = mainFontGenerator.generateFont(params);

            }
            // The localized generator is released as soon as its last font has been generated,
            // since later fonts use the generators array.
            mainFontGenerator.dispose();
        }


        {
            // Glyphs are generated only for these Latin letters, digits and symbols, so the title
            // and small fonts cannot draw any other character.
            params.characters =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.flip = true;
            params.size = GameConfig.captionFontSize;
            params.color = GameConfig.captionColor;
            params.borderColor = GameConfig.captionBorderColor;
            params.borderWidth = GameConfig.captionBorderWidth;
            params.borderStraight = GameConfig.captionBorderStraight;
            titleFont = generators[GameConfig.primaryFontIndex].generateFont(params);
        }

        {
            params.characters =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.flip = true;
            // Same style as the title font, but at a fixed size of 28.
            params.size = 28;
            params.color = GameConfig.captionColor;
            params.borderColor = GameConfig.captionBorderColor;
            params.borderWidth = GameConfig.captionBorderWidth;
            params.borderStraight = GameConfig.captionBorderStraight;
            smallFont = generators[GameConfig.primaryFontIndex].generateFont(params);
        }

        {
            // characters is not set here, so messageFont reuses the Latin glyph set from the small
            // font block.
            params.flip = true;
            params.size = GameConfig.messageFontSize;
            params.color = GameConfig.messageColor;
            params.borderColor = GameConfig.messageBorderColor;
            params.borderWidth = GameConfig.messageBorderWidth;
            // The border color keeps the value from the previous block when not reassigned; here
            // messageBorderColor replaces it.
            params.borderStraight = GameConfig.messageBorderStraight;
            messageFont = generators[GameConfig.secondaryFontIndex].generateFont(params);
        }

        {
            // The first assignment to params.color is immediately overwritten; only the second
            // color takes effect.
            params.color = Color.WHITE;
            // The characters set from the earlier blocks and the message block's borderStraight
            // setting carry over into this font unchanged.
            params.flip = true;
            params.size = 20;
            params.color = Color.BLACK;
            // A zero border width turns the outline off, so the border color left over from earlier
            // has no effect.
            params.borderWidth = 0.0f;
            captionFont = generators[GameConfig.secondaryFontIndex].generateFont(
                    params);
        }

        {
            // Six bonus styles, each pairing a pale fill with a dark outline of the same hue at
            // the same index. For example, index 0 is a pale red fill (1, 0.85, 0.85) with a dark
            // red outline (0.65, 0, 0).
            bonusFonts = new BitmapFont[6];
            // set params
            {
                Color[] colors = new Color[6];
                colors[0] = new Color(1f, 0.85f, 0.85f, 1f);
                colors[1] = new Color(0.85f, 1f, 0.85f, 1f);
                colors[2] = new Color(0.85f, 0.85f, 1f, 1f);
                colors[3] = new Color(0.85f, 1f, 1f, 1f);
                colors[4] = new Color(1f, 0.85f, 1f, 1f);
                colors[5] = new Color(1f, 1f, 0.85f, 1f);

                Color[] colorsGrad = new Color[6];
                float f = 0.65f;
                colorsGrad[0] = new Color(f, 0f, 0f, 1f);
                colorsGrad[1] = new Color(0f, f, 0f, 1f);
                colorsGrad[2] = new Color(0f, 0f, f, 1f);
                colorsGrad[3] = new Color(0f, f, f, 1f);
                colorsGrad[4] = new Color(f, 0f, f, 1f);
                colorsGrad[5] = new Color(f, f, 0f, 1f);

                for (int i = 0; i < bonusFonts.length; i++) {
                    params.flip = true;
                    params.size = 21;

                    params.color = colors[i];
                    params.borderColor = colorsGrad[i];
                    params.borderWidth = 3.2f;
                    // Only the plus sign and digits are generated, which is enough for bonus text
                    // such as "+120".
                    params.characters = "+0123456789";

                    bonusFonts[i] = generators[0].generateFont(params);
                }
            }
        }

        {
            params.flip = true;
            params.size = 22;

            params.color =
                    new Color(0.95f, 0.95f, 1f, 1f);
            params.borderColor = new Color(0.6f, 0.5f, 0.8f, 1f);
            params.borderWidth = 3.5f;
            // The glyph set covers digits, the slash and the letters of "points", and nothing
            // else.
            params.characters = "0123456789/points";

            pointsFont = generators[0].generateFont(params);
        }

        {
            params.color = Color.WHITE;
            params.borderColor = Color.WHITE;
            params.borderWidth = 0.6f;
            // Sets straight borders for this font explicitly instead of inheriting the setting.
            params.borderStraight = true;
            params.characters =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.size = 22;

            infoFont = generators[0].generateFont(params);
        }

        // Every generator created from GameConfig.fontFiles is released here. primaryFontIndex,
        // secondaryFontIndex and index 0 above all point into this array, so they must be smaller
        // than fontFiles.length.
        for (FreeTypeFontGenerator generator : generators) {
            generator.dispose();
        }
    }

    /**
     * Creates a new AssetManager and queues the localized bundle, atlas, skin, textures, sounds
     * and optional music. Files are only queued here, so a get on the manager fails for any asset
     * that has not finished loading.
     */
    public static void queueAssets() {
        assetManager = new AssetManager();
        assetManager.load(
                "localized/keys",
                I18NBundle.class);
        assetManager.load("sprites.atlas", TextureAtlas.class);
        assetManager.load("skin.json", Skin.class);

        TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
        params.minFilter = Texture.TextureFilter.Linear;
        params.magFilter = Texture.TextureFilter.Linear;

        // Nearest filtering keeps the background layer unsmoothed when it is scaled, while the
        // background textures queued below use linear filtering.
        TextureLoader.TextureParameter nonSmoothParams = new TextureLoader.TextureParameter();
        nonSmoothParams.minFilter = Texture.TextureFilter.Nearest;
        nonSmoothParams.magFilter = Texture.TextureFilter.Nearest;

        queueTextures(
                assetManager,
                nonSmoothParams,
                "layer_background.png");

        // Every pop and bonus sound path built by SoundPlayer is queued, so SoundPlayer can fetch
        // any of them by the same string.
        queueSounds(assetManager, SoundPlayer.popSounds);
        queueSounds(assetManager, SoundPlayer.bonusSounds);

        queueSounds(assetManager, "sounds/bub_park.wav");

        queueSounds(
                assetManager,
                "sounds/bub_impact_1.wav", "sounds/bub_impact_2.wav",
                "sounds/bub_impact_3.wav");

        queueSounds(
                assetManager,
                "sounds/button_press.wav");

        queueSounds(
                assetManager,
                "sounds/button_back.wav");

        queueSounds(
                assetManager,
                "sounds/cannon_pop.wav");

        queueSounds(
                assetManager,
                "sounds/down.wav");

        queueSounds(
                assetManager,
                "sounds/lose.wav");

        queueSounds(
                assetManager,
                "sounds/win.wav");

        queueSounds(
                assetManager,
                "sounds/looping.wav");

        queueSounds(
                assetManager,
                "sounds/winner_screen.wav");

        queueSounds(
                assetManager,
                "sounds/target_reached.wav");

        {
            // The suspense track is queued as a Sound, not as streamed Music.
            queueSounds(
                    assetManager,
                    "sounds/suspense.mp3");
            // Music is queued only when enabled. The loop visits index 0 only, which is the single
            // path in the array.
            if (GameConfig.musicEnabled) {
                final String[] musicPaths = {"music/background.mp3"};
                for (int i = 0; i <= 0; i++) {
                    assetManager.load(
                            musicPaths[i],
                            Music.class);
                }
            }
        }

        queueTextures(
                assetManager,
                params,
                BackgroundManager.getLoadedPaths());

        // The extra sound preload happens only in floating-camera builds, matching the optional
        // level pack read in load.
        if (GameConfig.floatingCamEnabled) {
            SoundManager.preload(assetManager);
        }
    }

    public static String levelsFileName = "levels_local.wad";
    public static Texture background;

    /**
     * Copies the internal file to local storage under "local_" + file, so "levels.wad" becomes
     * "local_levels.wad". LevelPack opens its file with RandomAccessFile through file.file(),
     * which needs a file on the file system, and the local copy provides one.
     */
    private static LevelPack copyLevelPack(String file) {

        FileHandle dest =
                Gdx.files.local("local_" + file);

        Logger.log(
                "Copying levels wad.");

        FileHandle levelsFile = Gdx.files.internal(
                file);
        levelsFile.copyTo(dest);
        return new LevelPack(
                dest);
    }

    /**
     * Must run only after the manager has finished loading everything queued by queueAssets,
     * because each get below expects its asset to be loaded.
     */
    public static void load() {
        localizedKeys = assetManager.get(
                "localized/keys",
                I18NBundle.class);

        // Fonts are built right after the bundle is read, since loadFonts takes font names, glyph
        // sets and size factors from localizedKeys.
        loadFonts();

        atlas = assetManager.get("sprites.atlas");
        // Every region is flipped for the y-down camera.
        for (TextureAtlas.AtlasRegion region : atlas.regions) {
            region.flip(false, true);
        }

        skin = assetManager.get("skin.json");

        levelsWad = copyLevelPack("levels.wad");

        if (GameConfig.floatingCamEnabled) {
            floatingCamWad = copyLevelPack("floating_cam.wad");
        }

        background = assetManager.get("layer_background.png");

        // The skin's own atlas regions are flipped in the same way, so skin widgets also match the
        // y-down camera.
        for (TextureAtlas.AtlasRegion region : skin.atlas.regions) {
            region.flip(false, true);
        }

        // Runs after atlas is set and flipped, so the bubble regions it picks are already flipped.
        loadBubbleTextures();
        BackgroundManager.loadSprites();

    }

    /**
     * The fonts that loadFonts generated are disposed directly; the manager disposal releases
     * queued assets.
     */
    public static void dispose() {
        // loadFonts must have run first, because each font is disposed without a null check.
        titleFont.dispose();
        smallFont.dispose();
        captionFont.dispose();
        messageFont.dispose();
        pointsFont.dispose();
        infoFont.dispose();
        for (int i = 0; i < bonusFonts.length; i++) {
            bonusFonts[i].dispose();
        }
        // Slots 3 to 6 are null when rate buttons are hidden.
        for (BitmapFont font : buttonFonts) {
            if (font != null) font.dispose();
        }

        // Disposing the manager releases every asset it loaded, including the atlas, skin,
        // background, sounds and music.
        assetManager.dispose();

        assetManager = null;
        atlas = null;
        skin = null;
        titleFont = null;
        messageFont = null;
        infoFont = null;
        bonusFonts = null;
    }

}
