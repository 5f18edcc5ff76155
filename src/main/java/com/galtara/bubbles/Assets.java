package com.galtara.bubbles;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.g2d.freetype.a;
import com.badlogic.gdx.scenes.scene2d.ui.e;
import com.badlogic.gdx.utils.i;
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

/**
 * Static holder for every loaded asset; fields are populated by queueAssets, then load, and
 * cleared by dispose.
 */
public final class Assets {

    public static e skin;
    public static o[] bubbleTextures;
    public static o stoneTexture;
    public static o bombTexture;
    public static n atlas;
    public static c titleFont;
    public static c smallFont;
    public static c captionFont;
    public static c messageFont;
    public static c[] bonusFonts;
    public static c pointsFont;
    public static c infoFont;
    public static c[] buttonFonts;
    public static i localizedKeys;
    public static AssetManager assetManager;
    public static LevelPack levelsWad;
    public static LevelPack floatingCamWad;

    /**
     * Reads from the atlas, so it must run after load has set atlas; calling it again after the
     * color-blind preference changes swaps in the other texture set.
     */
    public static void loadBubbleTextures() {
        String texturePath = GameConfig.texturePath;
        if (GamePreferences.isColorBlind()) {
            texturePath = GameConfig.colorBlindTexturePath;
        }
        String fileEnding = GameConfig.textureExtension;

        // Indexed by BubbleColor ordinal, so the array length must cover every color constant used
        // below; adding a color means growing this size.
        bubbleTextures = new o[8];
        bubbleTextures[RED.ordinal()] = atlas.a(
                texturePath + "red" + fileEnding);
        bubbleTextures[GREEN.ordinal()] = atlas.a(
                texturePath + "green" + fileEnding);
        bubbleTextures[BLUE.ordinal()] = atlas.a(
                texturePath + "blue" + fileEnding);
        bubbleTextures[CYAN.ordinal()] = atlas.a(
                texturePath + "cyan" + fileEnding);
        bubbleTextures[MAGENTA.ordinal()] = atlas.a(
                texturePath + "magenta" + fileEnding);
        bubbleTextures[YELLOW.ordinal()] = atlas.a(
                texturePath + "yellow" + fileEnding);
        bubbleTextures[ORANGE.ordinal()] = atlas.a(
                texturePath + "orange" + fileEnding);
        bubbleTextures[BROWN.ordinal()] = atlas.a(
                texturePath + "brown" + fileEnding);

        stoneTexture = atlas.a(texturePath + "stone" + fileEnding);
        bombTexture = atlas.a(texturePath + "bomb" + fileEnding);
    }

    /**
     * Stone and bomb have their own textures; every other kind is mapped to its color and looked
     * up by ordinal.
     */
    public static o getBubbleTexture(BubbleKind bubble) {
        switch (bubble) {
            case STONE:
                return stoneTexture;
            case BOMB:
                return bombTexture;
            default:
                return bubbleTextures[BubbleUtils.colorOf(bubble).ordinal()];
        }
    }

    private static void queueTextures(AssetManager assets,
                                      TextureLoader.TextureParameter params,
                                      String... paths) {

        for (String path : paths) {
            assets.load(path, m.class, params);
        }
    }

    /**
     * Despite the name this queues sound files: every path is registered with the sound type b,
     * not a font type.
     */
    private static void queueFonts(AssetManager assets,
                                   String... paths) {

        for (String path : paths) {
            assets.load(path, Sound.class);
        }
    }

    /**
     * Builds every bitmap font from one shared params object, so each block inherits whatever the
     * previous block set unless it overwrites it.
     */
    public static void loadFonts() {
        // One generator per configured font file; all are released at the end.
        a[] generators = new a[GameConfig.fontFiles.length];
        for (int i = 0; i < GameConfig.fontFiles.length; i++) {
            generators[i] = new a(Gdx.files.internal(GameConfig.fontFiles[i]));
        }
        // Linear min and mag filtering keeps scaled glyphs smooth.
        a.b params = new a.b();
        params.v = m.a.Linear;
        params.u = m.a.Linear;

        {
            // Slots 3 to 6 stay null when rate buttons are hidden, so callers must check before
            // using them.
            buttonFonts = new c[7];
            params.s = true;
            // The character set comes from the localized keys, so localizedKeys must already be
            // loaded; load sets it before calling this.
            params.p = localizedKeys.a("chars");
            a mainFontGenerator =
                    (new a(Gdx.files.internal(localizedKeys.a("fontName"))));
            // Size is the configured base size scaled by a per-language factor, truncated to int;
            // for example 40 * 1.25 gives 50.
            params.a_4 =
                    (int) (GameConfig.wellDoneFontSize *
                            Float.parseFloat(
                                    localizedKeys.a("wellDoneSizeFactor")));
            params.d = GameConfig.wellDoneColor;
            params.h = GameConfig.wellDoneBorderColor;
            params.g = GameConfig.wellDoneBorderWidth;
            buttonFonts[0] = mainFontGenerator.a(params);

            params.a_4 =
                    (int) (GameConfig.rateLine1FontSize *
                            Float.parseFloat(
                                    localizedKeys.a(
                                            "rateRequestLine1SizeFactor")));
            params.d = GameConfig.rateLine1Color;
            params.h = GameConfig.rateLine1BorderColor;
            params.g = GameConfig.rateLine1BorderWidth;
            buttonFonts[1] = mainFontGenerator.a(params);

            params.a_4 =
                    (int) (GameConfig.rateLine2FontSize *
                            Float.parseFloat(
                                    localizedKeys.a(
                                            "rateRequestLine2SizeFactor")));
            params.d = GameConfig.rateLine2Color;
            params.h = GameConfig.rateLine2BorderColor;
            params.g = GameConfig.rateLine2BorderWidth;
            buttonFonts[2] = mainFontGenerator.a(params);

            if (GameConfig.showRateButtons) {

                // Color and border are set once and shared by the four fonts that follow; only the
                // size changes between them.
                params.d = GameConfig.rateButtonColor;
                params.h = GameConfig.rateButtonBorderColor;
                params.g = GameConfig.rateButtonBorderWidth;
                params.a_4 =
                        (int) (GameConfig.rateButtonFontSize *
                                Float.parseFloat(
                                        localizedKeys.a("rateButtonSizeFactor")));
                buttonFonts[3] = mainFontGenerator.a(params);

                params.a_4 =
                        (int) (GameConfig.laterButtonFontSize *
                                Float.parseFloat(
                                        localizedKeys.a("laterButtonSizeFactor")));
                buttonFonts[4] = mainFontGenerator.a(params);

                params.a_4 =
                        (int) (GameConfig.rateMainFontSize *
                                Float.parseFloat(
                                        localizedKeys.a("rateMainSizeFactor")));
                buttonFonts[5] = mainFontGenerator.a(params);

                // The key name is looked up exactly as written here and must match the localized
                // file.
                params.a_4 =
                        (int) (GameConfig.adsFreeMainFontSize *
                                Float.parseFloat(
                                        localizedKeys.a(
                                                "adsFreeMaiSizeFactor")));
                buttonFonts[6] = mainFontGenerator.a(params);

            }
            mainFontGenerator.c();
        }


        {
            // Restricting the character set keeps the glyph pages small; any character outside
            // this string will not render in this font.
            params.p =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.s = true;
            params.a_4 = GameConfig.captionFontSize;
            params.d = GameConfig.captionColor;
            params.h = GameConfig.captionBorderColor;
            params.g = GameConfig.captionBorderWidth;
            params.i = GameConfig.captionFlip;
            titleFont = generators[GameConfig.primaryFontIndex].a(params);
        }

        {
            params.p =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.s = true;
            params.a_4 = 28;
            params.d = GameConfig.captionColor;
            params.h = GameConfig.captionBorderColor;
            params.g = GameConfig.captionBorderWidth;
            params.i = GameConfig.captionFlip;
            smallFont = generators[GameConfig.primaryFontIndex].a(params);
        }

        {
            // No character set is assigned here, so this font reuses the string from the block
            // above.
            params.s = true;
            params.a_4 = GameConfig.messageFontSize;
            params.d = GameConfig.messageColor;
            params.h = GameConfig.messageBorderColor;
            params.g = GameConfig.messageBorderWidth;
            // The h border color keeps the value from the previous block when not reassigned; here
            // messageBorderColor replaces it.
            params.i = GameConfig.messageFlip;
            messageFont = generators[GameConfig.secondaryFontIndex].a(params);
        }

        {
            // The first assignment to params.d is immediately overwritten; only the second color
            // takes effect.
            params.d = com.badlogic.gdx.graphics.b.c;
            params.s = true;
            params.a_4 = 20;
            params.d = com.badlogic.gdx.graphics.b.b;
            // A zero border width turns the outline off, so the h color left over from earlier has
            // no effect.
            params.g = 0.0f;
            captionFont = generators[GameConfig.secondaryFontIndex].a(
                    params);
        }

        {
            // Six fonts, one per light fill color with a darker matching outline; index i pairs
            // colors[i] with colorsGrad[i].
            bonusFonts = new c[6];
            // set params
            {
                com.badlogic.gdx.graphics.b[] colors = new com.badlogic.gdx.graphics.b[6];
                colors[0] = new com.badlogic.gdx.graphics.b(1f, 0.85f, 0.85f, 1f);
                colors[1] = new com.badlogic.gdx.graphics.b(0.85f, 1f, 0.85f, 1f);
                colors[2] = new com.badlogic.gdx.graphics.b(0.85f, 0.85f, 1f, 1f);
                colors[3] = new com.badlogic.gdx.graphics.b(0.85f, 1f, 1f, 1f);
                colors[4] = new com.badlogic.gdx.graphics.b(1f, 0.85f, 1f, 1f);
                colors[5] = new com.badlogic.gdx.graphics.b(1f, 1f, 0.85f, 1f);

                com.badlogic.gdx.graphics.b[] colorsGrad = new com.badlogic.gdx.graphics.b[6];
                float f = 0.65f;
                colorsGrad[0] = new com.badlogic.gdx.graphics.b(f, 0f, 0f, 1f);
                colorsGrad[1] = new com.badlogic.gdx.graphics.b(0f, f, 0f, 1f);
                colorsGrad[2] = new com.badlogic.gdx.graphics.b(0f, 0f, f, 1f);
                colorsGrad[3] = new com.badlogic.gdx.graphics.b(0f, f, f, 1f);
                colorsGrad[4] = new com.badlogic.gdx.graphics.b(f, 0f, f, 1f);
                colorsGrad[5] = new com.badlogic.gdx.graphics.b(f, f, 0f, 1f);

                for (int i = 0; i < bonusFonts.length; i++) {
                    params.s = true;
                    final int fontIndex = 0;
                    params.a_4 = 21;

                    params.d = colors[i];
                    params.h = colorsGrad[i];
                    params.g = 3.2f;
                    // Only the plus sign and digits are generated, enough for bonus point labels
                    // such as +120.
                    params.p = "+0123456789";

                    bonusFonts[i] = generators[fontIndex].a(params);
                }
            }
        }

        {
            params.s = true;
            params.a_4 = 22;

            params.d =
                    new com.badlogic.gdx.graphics.b(0.95f, 0.95f, 1f, 1f);
            params.h = new com.badlogic.gdx.graphics.b(0.6f, 0.5f, 0.8f, 1f);
            params.g = 3.5f;
            // The character set is the literal characters of this string, so it covers digits, the
            // slash and the letters of "points".
            params.p = "0123456789/points";

            pointsFont = generators[0].a(params);
        }

        {
            params.d = com.badlogic.gdx.graphics.b.c;
            params.h = com.badlogic.gdx.graphics.b.c;
            params.g = 0.6f;
            // Sets the flip flag for this font explicitly instead of inheriting it.
            params.i = true;
            params.p =
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz&!1234567890+-%():";
            params.a_4 = 22;

            infoFont = generators[0].a(params);
        }

        for (a generator : generators) {
            generator.c();
        }
    }

    /**
     * Registers every asset with a new manager; nothing is loaded until the manager is updated,
     * and load must only be called afterwards.
     */
    public static void queueAssets() {
        assetManager = new AssetManager();
        assetManager.load(
                "localized/keys",
                i.class);
        assetManager.load("sprites.atlas", n.class);
        assetManager.load("skin.json", e.class);

        TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
        params.minFilter = m.a.Linear;
        params.magFilter = m.a.Linear;

        // Nearest filtering keeps the background layer pixel sharp instead of blurred when scaled.
        TextureLoader.TextureParameter nonSmoothParams = new TextureLoader.TextureParameter();
        nonSmoothParams.minFilter = m.a.Nearest;
        nonSmoothParams.magFilter = m.a.Nearest;

        queueTextures(
                assetManager,
                nonSmoothParams,
                "layer_background.png");

        queueFonts(assetManager, SoundPlayer.popSounds);
        queueFonts(assetManager, SoundPlayer.bonusSounds);

        queueFonts(assetManager, "sounds/bub_park.wav");

        queueFonts(
                assetManager,
                "sounds/bub_impact_1.wav", "sounds/bub_impact_2.wav",
                "sounds/bub_impact_3.wav");

        queueFonts(
                assetManager,
                "sounds/button_press.wav");

        queueFonts(
                assetManager,
                "sounds/button_back.wav");

        queueFonts(
                assetManager,
                "sounds/cannon_pop.wav");

        queueFonts(
                assetManager,
                "sounds/down.wav");

        queueFonts(
                assetManager,
                "sounds/lose.wav");

        queueFonts(
                assetManager,
                "sounds/win.wav");

        queueFonts(
                assetManager,
                "sounds/looping.wav");

        queueFonts(
                assetManager,
                "sounds/winner_screen.wav");

        queueFonts(
                assetManager,
                "sounds/target_reached.wav");

        {
            queueFonts(
                    assetManager,
                    "sounds/suspense.mp3");
            if (GameConfig.musicEnabled) {
                final String[] musicPaths = {"music/background.mp3"};
                // Loops over exactly one entry; growing musicPaths also requires changing the
                // bound.
                for (int i = 0; i <= 0; i++) {
                    assetManager.load(
                            musicPaths[i],
                            Music.class);
                }
            }
        }

        // Background textures use smooth filtering, unlike the layer background above.
        queueTextures(
                assetManager,
                params,
                BackgroundManager.getLoadedPaths());

        if (GameConfig.floatingCamEnabled) {
            SoundManager.preload(assetManager);
        }
    }

    public static String levelsFileName = "levels_local.wad";
    public static m background;

    /**
     * Copies the bundled pack to local storage under a "local_" prefix so it can be opened as a
     * file with RandomAccessFile; an existing copy is overwritten on every call.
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
     * Order matters: localizedKeys must be available before loadFonts, and the atlas before
     * loadBubbleTextures.
     */
    public static void load() {
        localizedKeys = assetManager.get(
                "localized/keys",
                i.class);

        loadFonts();

        atlas = assetManager.get("sprites.atlas");
        // Sets the filter flags on every atlas page texture after loading.
        for (n.a page : atlas.b_3) {
            page.a(false, true);
        }

        skin = assetManager.get("skin.json");

        levelsWad = copyLevelPack("levels.wad");

        if (GameConfig.floatingCamEnabled) {
            floatingCamWad = copyLevelPack("floating_cam.wad");
        }

        background = assetManager.get("layer_background.png");

        for (n.a page : skin.b_3.b_3) {
            page.a(false, true);
        }

        loadBubbleTextures();
        BackgroundManager.loadSprites();

    }

    /**
     * The fonts that loadFonts generated are disposed directly; the manager disposal releases
     * queued assets.
     */
    public static void dispose() {
        titleFont.c();
        smallFont.c();
        captionFont.c();
        messageFont.c();
        pointsFont.c();
        infoFont.c();
        for (int i = 0; i < bonusFonts.length; i++) {
            bonusFonts[i].c();
        }
        // Slots 3 to 6 are null when rate buttons are hidden.
        for (c font : buttonFonts) {
            if (font != null) font.c();
        }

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
