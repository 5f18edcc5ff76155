package com.galtara.bubbles;

import com.badlogic.gdx.graphics.b;

/**
 * Central configuration store for the game.
 * The field initializers are the default values.
 */
public final class GameConfig {

    public static boolean soundEnabled = true;
    public static float lastSwipeX = 0.0f;
    public static float lastSwipeY = 0.0f;
    /**
     * Example: 0.2509804 is 64/255.
     */
    public static float bgAlpha = 0.2509804f;
    public static boolean chainsEnabled = true;
    public static float gameAreaHeight = 590.0f;
    public static boolean debugGrid = false;
    public static boolean debugPhysics = false;
    public static boolean showTutorial = true;
    public static boolean adsEnabled = true;
    public static boolean vibrationEnabled = true;
    public static boolean ratingPromptShown = false;
    public static boolean demoMode = false;
    public static boolean hintsEnabled = true;
    public static boolean cheatsEnabled = false;
    public static boolean musicEnabled = true;
    public static boolean fastDrop = true;
    public static boolean showFps = false;
    public static float bubbleRadiusSmall = 75.0f;
    public static float boardTop = 290.0f;
    public static float boardBottom = 390.0f;
    public static float menuY = 490.0f;
    public static float buttonGap = 280.0f;
    public static String levelPackPrefix = "Classic_jdoe_";
    public static int hudFontSize = 34;
    public static float hudLineSpacing = 1.5f;
    public static float popupWidth = 300.0f;
    public static int infoFontSize = 34;
    public static float infoLineSpacing = 1.5f;
    public static boolean showCrosshair = false;
    public static float timeScale = 1.0f;
    public static int pointsPerBubble = 30;
    public static float comboStartX = 30.0f;
    public static float comboStartY = 35.0f;
    public static int bonusSlotCount = 30;
    public static float bonusSlotX = 30.0f;
    public static float bonusSlotY = 35.0f;
    public static int scoreSlotCount = 30;
    public static float scoreSlotX = 30.0f;
    public static float scoreSlotY = 35.0f;
    public static int shotSlotCount = 30;
    public static float shotSlotX = 30.0f;
    public static float shotSlotY = 35.0f;
    public static boolean shootOnTap = true;
    public static float leftPanelWidth = 280.0f;
    public static float panelOffsetY = 410.0f;
    public static float dropDistance = 80.0f;
    public static float ceilingY = 530.0f;
    public static float sideMargin = 180.0f;
    public static float maxDropY = 600.0f;
    public static float mediumY = 380.0f;
    public static float minSpeed = 5.0f;
    public static float minGap = 20.0f;
    public static float panelCenterX = 125.0f;
    public static float topPanelY = 700.0f;
    public static float bottomPanelY = 590.0f;
    public static boolean useSmoothing = true;
    public static float smallPadding = 70.0f;
    public static float scoreY = 520.0f;
    public static float titleY = 250.0f;
    public static float buttonWidth = 120.0f;
    public static float buttonHeight = 150.0f;
    public static int frameCount = 60;
    public static float lineWidth = 3.0f;
    public static float labelY = 260.0f;
    public static String defaultLevelName = "";
    public static boolean autoSave = true;
    public static boolean reducedMotion = false;
    public static boolean vsyncEnabled = true;
    public static boolean loopMusic = true;
    public static int maxLevels = 200;
    public static int maxSessions = 100;
    public static int maxHistory = 100;
    public static int startLevel = 0;
    public static int thumbFontSize = 28;
    public static int lives = 3;
    public static boolean tutorialSkipped = false;
    public static String separator = " ";
    public static String emptyLabel = "";
    public static boolean isBeta = false;
    public static boolean isDebugBuild = false;
    public static int thumbWidth = 240;
    public static int thumbHeightSmall = 80;
    public static int thumbX = 180;
    public static int thumbHeight = 240;
    public static int thumbY = 350;
    public static int thumbYAlt = 330;
    public static int thumbYBottom = 350;
    public static int iconSize = 160;
    public static int iconPadding = 30;
    public static float bottomBarY = 650.0f;
    public static float bottomBarHeight = 60.0f;
    public static boolean animateBubbles = true;
    public static float fadeAlpha = 0.8f;
    public static float fadeDuration = 300.0f;
    public static String testLevelKey = "test_new_classic";
    public static String cpmProbabilityKey = "cpm_probability";
    public static String wadUrlKey = "wad_url";
    public static int cooldownMs = 100;
    public static int rows = 4;
    public static int columns = 4;
    public static int cellRadius = 35;
    public static int maxCells = 150;
    public static int initialCount = 0;
    public static int colorCount = 6;
    public static int pixelsPerRow = 38;
    public static int stepSize = 1;
    public static int stepDelay = 30;
    public static float zoomFactor = 2.0f;
    public static boolean enableGlow = true;
    public static int wideLayoutY = 590;
    public static int wideLayoutOffset = 60;
    public static boolean enableShadow = true;
    public static String newLevelPrefix = "new_";
    public static float footerY = 585.0f;
    public static float footerHeight = 161.0f;
    public static float footerCenterY = 400.0f;
    public static float footerAlpha = 0.8f;
    public static float headerPadding = 50.0f;
    public static float headerHeight = 135.0f;
    public static boolean showHeader = true;
    public static int headerRows = 1;
    public static int rowSpacing = 50;
    public static int columnCount = 11;
    public static float cellScale = 1.0f;
    public static float cellOffsetScale = 1.0f;
    public static float cellAlpha = 0.9f;
    public static float maxDistance = 1200.0f;
    public static float minAlpha = 0.2f;
    public static float midAlpha = 0.5f;
    public static float textPadding = 30.0f;
    public static float textSize = 48.0f;
    public static float iconOffset = 60.0f;
    public static float iconY = 616.0f;
    public static boolean hasNotch = false;
    public static boolean landscape = false;
    public static int splashTop = 345;
    public static int splashHeight = 130;
    public static boolean splashDismissed = false;
    public static int splashPadding = 70;
    public static int splashGap = 130;
    public static int splashCount = 0;
    public static int splashFontSize = 18;
    public static int splashColumns = 11;
    public static float splashScale = 1.0f;
    public static float splashOffset = 1.0f;
    public static float splashAlpha = 0.95f;
    public static float splashMarginX = 30.0f;
    public static float screenTop = 615.0f;
    public static float screenMarginY = 45.0f;
    public static float screenBottomPad = 100.0f;
    public static float screenFade = 0.08f;
    public static float screenFadeMin = 0.2f;
    public static float screenMaxY = 1200.0f;
    public static float originX = 0.0f;
    public static float originY = 0.0f;
    public static float offsetX = 0.0f;
    public static float offsetY = 0.0f;
    public static boolean isPaused = false;
    public static float pulseRate = 5.0f;
    public static String newPrefix = "new_";
    public static float statusY = 585.0f;
    public static float statusAlpha = 0.2f;
    public static float statusScale = 1.12f;
    public static float statusPadding = 30.0f;
    public static float statusOffset = 0.0f;
    public static float statusAnchor = 0.0f;
    public static float statusMaxY = 1200.0f;
    public static float statusStep = 0.1f;
    public static float statusFrames = 6.0f;
    public static float bannerY = 570.0f;
    public static float bannerTop = 615.0f;
    public static float bannerPadding = 30.0f;
    public static float bannerAlpha = 0.2f;
    public static float bannerGap = 10.0f;
    public static float bannerMaxY = 600.0f;
    public static float bannerHeight = 135.0f;
    public static float bannerScale = 0.7f;
    public static boolean showBanner = true;
    public static boolean bannerCached = true;
    public static float interstitialWidth = 225.0f;
    public static float interstitialPadding = 40.0f;
    public static float interstitialOffset = 0.0f;
    public static float interstitialY = 380.0f;
    public static float adRefreshY = 401.0f;
    public static float adRefreshPadding = 22.0f;
    public static int adTimeoutMs = 10000;
    public static float adBottomY = 580.0f;
    public static float adAlpha = 0.8f;
    public static float adWidth = 170.0f;
    public static boolean adEnabledFlag = true;
    public static int adRetryMs = 10000;
    public static int adRetryCount = 2;
    public static int adLoadMs = 10000;
    public static float adMaxY = 1400.0f;
    public static float adMinAlpha = 0.1f;
    public static boolean adVisible = true;
    public static float adOffsetY = -80.0f;
    public static boolean adLoaded = true;
    public static boolean adReady = true;
    public static float adScale = 1.0f;
    public static float adMaxWidth = 1200.0f;
    public static float adFadeRatio = 0.9f;
    public static float adFadeRate = 5.0f;
    public static String adNetwork = "admob";
    public static float progressMaxY = 600.0f;
    public static float progressAlpha = 0.6f;
    public static float progressWidth = 200.0f;
    public static float progressHeight = 300.0f;
    public static float progressStep = 0.03f;
    public static float progressLimit = 1100.0f;
    public static float progressScale = 0.5f;
    public static float progressRatio = 0.9f;
    public static float progressPadding = 30.0f;
    public static float progressY = 565.0f;
    public static float progressGap = 40.0f;
    public static float progressBarWidth = 100.0f;
    public static float progressFade = 0.08f;
    public static float progressMin = 0.2f;
    public static float particleMinX = 0.0f;
    public static float particleMaxX = 0.0f;
    public static float particleMinY = 0.0f;
    public static float particleMinOffset = 65.0f;
    public static float particleMaxOffset = 800.0f;
    public static float particleNegOffset = -65.0f;
    public static float particleSpeed = 0.0f;
    public static float particlePosOffset = 65.0f;
    public static float particleMaxDist = 800.0f;
    public static boolean particleEnabled = true;
    public static boolean particleGlow = true;
    public static float minPopDelay = 10.0f;
    public static float popDelay = 0.0f;
    public static float ringY = 550.0f;
    public static float ringPadding = 30.0f;
    public static float ringBottom = 606.0f;
    public static float ringX = 230.0f;
    public static float ringSize = 80.0f;
    public static float ringThickness = 10.0f;
    public static float ringGap = 20.0f;
    public static float ringRadius = 400.0f;
    public static float ringMargin = 20.0f;
    public static int ringLayers = 1;
    public static int ringTimeoutMs = 10000;
    public static float ringOffsetY = 265.0f;
    public static float ringHeight = 600.0f;
    public static float ringRatio = 0.9166667f;
    public static float ringMaxRadius = 300.0f;
    public static float ringMaxY = 600.0f;
    public static float ringLimitY = 700.0f;
    public static boolean ringVisible = true;
    public static int comboSize = 2;
    public static int comboThreshold = 3;
    public static int comboWindow = 15;
    public static int maxCombo = 9;
    public static int comboBonus = 10;
    public static int defaultPadding = 40;
    public static boolean devMode = false;
    public static boolean logEnabled = false;
    public static boolean useFastPath = true;
    public static float speedMultiplier = 2.0f;
    public static float dampening = 0.3f;
    public static boolean hasAudio = false;
    public static float designWidth = 480.0f;
    public static float designHeight = 800.0f;
    public static float centerX = 300.0f;
    public static float midScale = 0.5f;
    public static float maxY = 1000.0f;
    public static float lowerPadding = 85.0f;
    public static float smallGap = 20.0f;
    public static int shotsPerLevel = 2;
    public static int lifeCount = 3;
    public static float baseScale = 1.0f;
    public static int maxBounces = 15;
    public static String serverUrl = "http://stats-server.example";
    public static String[] bannerNetworks = new String[]{"admob"};
    public static String[] interstitialNetworks = new String[]{"admob_int_video", "admob"};
    public static String[] fontFiles = new String[]{"font.ttf", "FRANKC.TTF"};
    /**
     * Static initialisers run in textual order, so each copy takes the default value of the field
     * it names. Changing that field later at runtime does not update the copy.
     */
    public static float boardTopCopy = bubbleRadiusSmall;
    public static float boardTopCopy2 = bubbleRadiusSmall;
    public static float minSpeedCopy = minSpeed;
    public static float bubbleRadiusCopy3 = bubbleRadiusSmall;
    public static float scoreYCopy = scoreY;
    public static b emptyColorA;
    public static b greyColorA;
    public static b emptyColorB;
    public static b greyColorB;
    public static b emptyColorC;
    public static b greyColorC;
    public static b emptyColorD;
    public static b emptyColorE;
    public static b emptyColorF;
    public static float bottomBarYCopy;
    public static b greenColor;
    public static b emptyColorG;
    public static b goldColor;
    public static float screenTopCopy;
    /**
     * Default: 480 * 1.0 / 2 + 50 = 290.
     */
    public static float splashCenterX = designWidth * splashScale / 2.0f + 50.0f;
    /**
     * Default: 615 - 110 = 505.
     */
    public static float screenTopInset = screenTop - 110.0f;
    public static float originXCopy = originX;
    public static float offsetYCopy = offsetY;
    public static float offsetXCopy = offsetX;
    public static float pulseRateCopy = pulseRate;
    public static float footerHeightCopy = footerHeight;
    public static float footerCenterYCopy = footerCenterY;
    public static float cellCenterX = designWidth * cellScale / 2.0f + 50.0f;
    /**
     * Default: 480 * 1.0 / 11 * 1.0 + 15, about 58.64. columnCount must be nonzero.
     */
    public static float cellOffsetX = designWidth * cellScale / (float) columnCount * cellOffsetScale + 15.0f;
    /**
     * Default: 615 - 140 = 475.
     */
    public static float screenTopLow = screenTop - 140.0f;
    public static float screenTopInset2 = screenTop - 110.0f;
    /**
     * Default: 480 * 1.0 / 2 + 70 = 310.
     */
    public static float cellCenterX2 = designWidth * cellScale / 2.0f + 70.0f;
    /**
     * Default: 480 / 11 + 1, about 44.64.
     */
    public static float cellOffsetX2 = designWidth * cellScale / (float) columnCount * cellOffsetScale + 1.0f;
    /**
     * Default: 606 + 8 = 614.
     */
    public static float ringBottomPad = ringBottom + 8.0f;
    public static b redColor;
    public static b greenBright;
    public static b blueColor;
    public static b cyanColor;
    public static b magentaColor;
    public static b yellowColor;
    public static float screenTopAlias;

    static {
        emptyColorA = b.c;
        // The three grey colours are separate instances, so changing one does not affect the
        // others.
        greyColorA = new b(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorB = b.c;
        greyColorB = new b(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorC = b.c;
        greyColorC = new b(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorD = b.c;
        emptyColorE = b.c;
        emptyColorF = b.c;
        bottomBarYCopy = bottomBarY;
        greenColor = new b(0.14901961f, 0.4627451f, 0.03529412f, 1.0f);
        emptyColorG = b.c;
        goldColor = new b(0.654902f, 0.52156866f, 0.15294118f, 1.0f);
        screenTopCopy = screenTop;
        // Each channel is 0.8 or 0 with opaque alpha.
        redColor = new b(0.8f, 0.0f, 0.0f, 1.0f);
        greenBright = new b(0.0f, 0.8f, 0.0f, 1.0f);
        blueColor = new b(0.0f, 0.0f, 0.8f, 1.0f);
        cyanColor = new b(0.0f, 0.8f, 0.8f, 1.0f);
        magentaColor = new b(0.8f, 0.0f, 0.8f, 1.0f);
        yellowColor = new b(0.8f, 0.8f, 0.0f, 1.0f);
        screenTopAlias = screenTop;
    }

}
