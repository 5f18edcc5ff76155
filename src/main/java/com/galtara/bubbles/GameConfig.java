/*
 * Holds the game's settings as public static fields that other classes read and assign directly;
 * nothing here loads, saves or validates them. The initializers and the closing static block run
 * once, in textual order, when the class is first used. A field computed from another field, such
 * as the Copy, Alias, Inset, CenterX and OffsetX fields or ringBottomPad, therefore takes the
 * value present at that moment and does not follow later assignments. BubbleStepper reads
 * chainsEnabled on every layout and draw call, and CrossPromotionAnalytics copies serverUrl once
 * when it initializes.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.Color;

/**
 * Central configuration store for the game.
 * The field initializers are the default values.
 */
public final class GameConfig {

    /**
     * An assignment made at runtime reaches only code that reads the field at each use; values
     * already copied into other fields or classes keep the old number.
     */
    public static boolean soundEnabled = true;
    /**
     * lastSwipeX and lastSwipeY start at the origin and hold 0 until some code writes them.
     */
    public static float lastSwipeX = 0.0f;
    public static float lastSwipeY = 0.0f;
    public static float bgAlpha = 0.2509804f;
    /**
     * BubbleStepper checks this at the start of layoutAlongLine and draw, so setting it to false
     * makes both return at once from the next call on.
     */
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
    /**
     * The three radius copies further down (boardTopCopy, boardTopCopy2 and bubbleRadiusCopy3)
     * take 75 from this field at class initialization only.
     */
    public static float bubbleRadiusSmall = 75.0f;
    public static float boardTop = 290.0f;
    public static float boardBottom = 390.0f;
    public static float menuY = 490.0f;
    public static float buttonGap = 20.0f;
    public static String levelPackPrefix = "Classic_jdoe_";
    /**
     * The HUD and info texts use separate fields that start equal, at 34 and 1.5, so tuning one
     * leaves the other unchanged.
     */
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
    /**
     * The bonus, score and shot slot groups repeat the combo start's count 30 and position (30,
     * 35) as separate literals; none of them is derived from another.
     */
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
    /**
     * minSpeed is copied into minSpeedCopy further down, once, at class initialization.
     */
    public static float minSpeed = 5.0f;
    public static float minGap = 20.0f;
    public static float panelCenterX = 125.0f;
    public static float topPanelY = 700.0f;
    public static float bottomPanelY = 590.0f;
    public static boolean useSmoothing = true;
    public static float smallPadding = 70.0f;
    /**
     * scoreY is copied into scoreYCopy further down at class initialization, so that copy holds
     * 520.
     */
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
    /**
     * lives and lifeCount further down are independent fields that both start at 3.
     */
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
    /**
     * BubbleColor.colorCount() is 8, so this 6 is a separate number; as an upper bound for
     * BubbleColor.colorAt, indices 0 to 5 give RED through YELLOW.
     */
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
    /**
     * footerHeight and footerCenterY are copied into footerHeightCopy and footerCenterYCopy at
     * class initialization; later changes to these two do not reach the copies.
     */
    public static float footerHeight = 161.0f;
    public static float footerCenterY = 400.0f;
    public static float footerAlpha = 0.8f;
    public static float headerPadding = 50.0f;
    public static float headerHeight = 135.0f;
    public static boolean showHeader = true;
    public static int headerRows = 1;
    public static int rowSpacing = 50;
    /**
     * columnCount divides the design width in cellOffsetX and cellOffsetX2 further down: 480 / 11
     * is about 43.64.
     */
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
    /**
     * splashColumns also starts at 11 but is not tied to columnCount.
     */
    public static int splashColumns = 11;
    public static float splashScale = 1.0f;
    public static float splashOffset = 1.0f;
    public static float splashAlpha = 0.95f;
    public static float splashMarginX = 30.0f;
    /**
     * screenTop feeds screenTopInset, screenTopLow and screenTopInset2, and in the static block
     * screenTopCopy and screenTopAlias; all of them are fixed at class initialization.
     */
    public static float screenTop = 615.0f;
    public static float screenMarginY = 45.0f;
    public static float screenBottomPad = 100.0f;
    public static float screenFade = 0.08f;
    public static float screenFadeMin = 0.2f;
    public static float screenMaxY = 1200.0f;
    /**
     * originX, offsetY and offsetX are copied further down while they still hold 0, and pulseRate
     * while it holds 5.
     */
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
    /**
     * Millisecond values: 10000 is ten seconds, and adRetryMs, adLoadMs and ringTimeoutMs below
     * use the same ten seconds.
     */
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
    /**
     * adOffsetY equals TOUCH_OFFSET_Y further down (-80) but is a separate field.
     */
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
    /**
     * ringBottom feeds ringBottomPad: 606 + 8 = 614.
     */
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
    /**
     * These set the 480 by 800 virtual screen; the derived centre and offset fields below read
     * designWidth at class initialization, and MIN_WIDTH and MIN_HEIGHT are separate literals with
     * the same numbers.
     */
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
    /**
     * CrossPromotionAnalytics builds its URL from this value once; LevelEventSender posts to a
     * literal of its own, so changing this field does not redirect level events.
     */
    public static String serverUrl = "http://stats-server.example";
    /**
     * The arrays are shared objects: writing an element changes it for every reader, while
     * assigning a new array affects only code that reads the field afterwards.
     */
    public static String[] bannerNetworks = new String[]{"admob"};
    public static String[] interstitialNetworks = new String[]{"admob_int_video", "admob"};
    /**
     * primaryFontIndex 1 and secondaryFontIndex 0 further down select the second and the first
     * entry of this array.
     */
    public static String[] fontFiles = new String[]{"font.ttf", "FRANKC.TTF"};
    /**
     * These three copy bubbleRadiusSmall, so each starts at 75.
     */
    public static float boardTopCopy = bubbleRadiusSmall;
    public static float boardTopCopy2 = bubbleRadiusSmall;
    public static float minSpeedCopy = minSpeed;
    public static float bubbleRadiusCopy3 = bubbleRadiusSmall;
    public static float scoreYCopy = scoreY;
    /**
     * The Color fields declared without an initializer stay null until the static block at the end
     * of the class assigns them during class initialization.
     */
    public static Color emptyColorA;
    public static Color greyColorA;
    public static Color emptyColorB;
    public static Color greyColorB;
    public static Color emptyColorC;
    public static Color greyColorC;
    public static Color emptyColorD;
    public static Color emptyColorE;
    public static Color emptyColorF;
    /**
     * bottomBarYCopy gets 650 from bottomBarY in the static block.
     */
    public static float bottomBarYCopy;
    public static Color greenColor;
    public static Color emptyColorG;
    public static Color goldColor;
    public static float screenTopCopy;
    /**
     * 480 * 1 / 2 + 50 = 290. Fields used in derived initializers must stay declared above them,
     * because a simple-name forward reference in a static initializer does not compile.
     */
    public static float splashCenterX = designWidth * splashScale / 2.0f + 50.0f;
    /**
     * 615 - 110 = 505; screenTopInset2 below computes the same 505 on its own.
     */
    public static float screenTopInset = screenTop - 110.0f;
    /**
     * Each of these four copies takes its source at class initialization: 0, 0, 0 and 5.
     */
    public static float originXCopy = originX;
    public static float offsetYCopy = offsetY;
    public static float offsetXCopy = offsetX;
    public static float pulseRateCopy = pulseRate;
    /**
     * These two take 161 and 400 at class initialization.
     */
    public static float footerHeightCopy = footerHeight;
    public static float footerCenterYCopy = footerCenterY;
    /**
     * 480 * 1 / 2 + 50 = 290, the same as splashCenterX but computed from cellScale instead of
     * splashScale.
     */
    public static float cellCenterX = designWidth * cellScale / 2.0f + 50.0f;
    /**
     * 480 * 1 / 11 * 1 + 15 is about 58.64; with cellScale and cellOffsetScale at 1, only the
     * width, the column count and the added constant matter.
     */
    public static float cellOffsetX = designWidth * cellScale / (float) columnCount * cellOffsetScale + 15.0f;
    /**
     * 615 - 140 = 475.
     */
    public static float screenTopLow = screenTop - 140.0f;
    public static float screenTopInset2 = screenTop - 110.0f;
    /**
     * 480 * 1 / 2 + 70 = 310.
     */
    public static float cellCenterX2 = designWidth * cellScale / 2.0f + 70.0f;
    /**
     * 480 / 11 + 1 is about 44.64, which is 14 less than cellOffsetX.
     */
    public static float cellOffsetX2 = designWidth * cellScale / (float) columnCount * cellOffsetScale + 1.0f;
    public static float ringBottomPad = ringBottom + 8.0f;
    /**
     * These six colour fields stay null until the static block gives each a fully opaque colour
     * whose channels are 0.8 or 0.
     */
    public static Color redColor;
    public static Color greenBright;
    public static Color blueColor;
    public static Color cyanColor;
    public static Color magentaColor;
    public static Color yellowColor;
    /**
     * screenTopAlias gets 615 in the static block, the same value as screenTopCopy.
     */
    public static float screenTopAlias;

    /**
     * Layout: the virtual screen is designWidth by designHeight (480 x 800), y grows downwards.
     * Main menu (MainMenuScreen): mode buttons (300 x 70 regions) in a column, then the ads-free
     * and rate buttons (200 x 70) with their labels, then share, gear and audio (70 x 70).
     */
    public static boolean pulseMenuButtons = true;
    /**
     * With 300-wide regions at x 90, the mode buttons span 90 to 390, leaving 90 on each side of
     * 480. Their y values step by 80, so the 70-high regions are 10 apart and run from 130 down to
     * 530 + 70 = 600.
     */
    public static boolean puzzleButtonEnabled = true;
    public static boolean classicButtonEnabled = true;
    public static boolean arcadeButtonEnabled = true;
    public static boolean deluxeButtonEnabled = true;
    public static boolean popperButtonEnabled = true;
    public static boolean adsFreeButtonEnabled = true;
    public static boolean floatingButtonEnabled = true;
    public static boolean menuShareButtonEnabled = true;
    public static boolean menuRateButtonEnabled = true;
    public static boolean gearButtonEnabled = true;
    public static boolean menuButtonLabelsEnabled = true;
    public static float puzzleButtonX = 90.0f;
    public static float puzzleButtonY = 130.0f;
    public static float classicButtonX = 90.0f;
    public static float classicButtonY = 210.0f;
    public static float arcadeButtonX = 90.0f;
    public static float arcadeButtonY = 290.0f;
    public static float deluxeButtonX = 90.0f;
    public static float deluxeButtonY = 370.0f;
    public static float popperButtonX = 90.0f;
    public static float popperButtonY = 450.0f;
    public static float floatingButtonX = 90.0f;
    public static float floatingButtonY = 530.0f;
    /**
     * The 200-wide ads-free button spans 30 to 230 and the rate button 250 to 450, leaving 20
     * between them and 30 at each edge; both end at y 690.
     */
    public static float adsFreeButtonX = 30.0f;
    public static float adsFreeButtonY = 620.0f;
    public static float adsFreeLabelOffsetX = 20.0f;
    public static float adsFreeLabelOffsetY = 20.0f;
    public static float menuRateButtonX = 250.0f;
    public static float menuRateButtonY = 620.0f;
    public static float menuRateLabelOffsetX = 20.0f;
    public static float menuRateLabelOffsetY = 20.0f;
    /**
     * The share button covers x 60 to 130 and y 710 to 780.
     */
    public static float menuShareButtonX = 60.0f;
    public static float menuShareButtonY = 710.0f;
    /**
     * Audio button; the gear sits 150 to its left.
     */
    public static float menuAudioButtonX = 350.0f;
    /**
     * With the audio button at x 350, the gear sits at 200; the audio button ends at 420.
     */
    public static float menuAudioButtonY = 710.0f;
    public static boolean bubbleBackgroundEnabled = true;
    /**
     * bgRed, bgGreen and bgBlue are colour channels in the range 0 to 1.
     */
    public static float bgRed = 0.1f;
    public static float bgGreen = 0.15f;
    public static float bgBlue = 0.3f;
    /**
     * Created at class initialization as an instance of its own, so changing its components
     * affects only this field.
     */
    public static Color debugLabelColor = new Color(1.0f, 1.0f, 0.0f, 1.0f);
    /**
     * MIN_WIDTH and MIN_HEIGHT repeat 480 and 800 as literals; they do not follow designWidth or
     * designHeight.
     */
    public static float MIN_WIDTH = 480.0f;
    public static float MIN_HEIGHT = 800.0f;

    /**
     * Level select (LevelSelectScreen): 4 x 5 buttons of 90 with gaps of 20 from (levelGridX,
     * levelGridY), number labels levelLabelOffsetY below each button's top, page arrows (80 x 80)
     * at pageArrowY with a gap of pageArrowGap.
     */
    public static int levelGridY = 130;
    /**
     * The grid spans x 30 + 4 * 90 + 3 * 20 = 450, leaving 30 at the right, and y 130 + 5 * 90 + 4
     * * 20 = 660; the 80-high page arrows at 690 end at 770.
     */
    public static int levelGridRows = 5;
    public static int levelGridColumns = 4;
    public static int levelGapX = 20;
    public static int levelGapY = 20;
    public static int levelButtonSize = 90;
    public static float levelGridX = 30.0f;
    public static float pageArrowY = 690.0f;
    public static int pageArrowGap = 100;
    public static float levelLabelOffsetY = 22.0f;
    public static boolean showPassedLevelNumbers = true;
    public static boolean showCurrentLevelNumber = true;
    public static boolean showLockedLevelNumbers = false;
    /**
     * Level counts; levels past a pack's size wrap round it (LevelSequence).
     */
    public static int puzzleLevelCount = 60;
    /**
     * puzzleLevelCount and PUZZLE_LEVEL_NUMBER below both hold 60 as separate fields, so changing
     * one does not change the other.
     */
    public static int deluxeLevelCount = 40;
    public static int arcadeLevelCount = 40;
    public static int bonusLevelCount = 20;
    /**
     * Pack indices in levels.wad.
     */
    public static int puzzleLevelPack = 0;
    public static int arcadeLevelPack = 1;
    public static int PUZZLE_LEVEL_NUMBER = 60;
    /**
     * Viewport width scale each mode's game screen sets (1 keeps 480).
     */
    public static float classicViewportScale = 1.0f;
    /**
     * Each scale multiplies the 480 width, so 1.5 would give 720.
     */
    public static float puzzleViewportScale = 1.0f;
    public static float arcadeViewportScale = 1.0f;

    /**
     * Classic options (ClassicNewGameScreen): three rows of buttons centred on their row lines,
     * play (200 x 80) below them, then back, share and audio (70 x 70) at the bottom. The share
     * button sits in the same place on the exit screen.
     */
    public static boolean crosshairEnabled = true;
    public static boolean modernCrosshairDefault = true;
    /**
     * The three row lines are at y 170, 335 and 500, which are 165 apart.
     */
    public static float sizeRowY = 170.0f;
    public static float mediumOffsetY = 0.0f;
    public static float difficultyRowY = 335.0f;
    public static float difficultyGap = 10.0f;
    public static float difficultyOffsetY = 0.0f;
    public static float aimRowY = 500.0f;
    public static float aimGap = 40.0f;
    /**
     * The 200-wide play button at x 140 is centred on 480, since (480 - 200) / 2 = 140, and spans
     * y 590 to 670.
     */
    public static float playButtonX = 140.0f;
    public static float playButtonY = 590.0f;
    /**
     * The 70-wide bottom buttons sit at x 20, 205 and 390: back covers 20 to 90, share is centred
     * since (480 - 70) / 2 = 205, and audio covers 390 to 460, all at y 700 to 770.
     */
    public static float backButtonX = 20.0f;
    public static float backButtonY = 700.0f;
    public static float audioButtonX = 390.0f;
    public static float audioButtonY = 700.0f;
    public static float shareButtonX = 205.0f;
    public static float shareButtonY = 700.0f;

    /**
     * Exit screen (title at 200): yes and no (160 x 80), the cross-promotion banner below them.
     */
    public static boolean exitAllowed = true;
    public static boolean shareEnabled = true;
    public static boolean crossPromoEnabled = true;
    /**
     * Yes spans x 60 to 220 and no spans 260 to 420, which leaves 40 between them and 60 at each
     * edge; both end at y 400.
     */
    public static float yesButtonX = 60.0f;
    public static float yesButtonY = 320.0f;
    public static float noButtonX = 260.0f;
    public static float noButtonY = 320.0f;
    public static float crossPromoScale = 0.8f;
    /**
     * The banner's y of 430 leaves 30 below the yes and no buttons.
     */
    public static float crossPromoY = 430.0f;
    public static int crossPromoMargin = 20;
    public static boolean networkEnabled = true;

    /**
     * Rate screen: text image (or the three text lines), then rate and later (300 x 90) with
     * their labels at the given offsets.
     */
    public static boolean rateTextEnabled = true;
    public static boolean buttonLabelsEnabled = true;
    public static float rateTextY = 150.0f;
    public static float wellDoneY = 150.0f;
    public static float rateLine1Y = 230.0f;
    public static float rateLine2Y = 280.0f;
    /**
     * The 300-wide buttons at x 90 are centred on 480; rate spans y 450 to 540 and later spans 580
     * to 670, which leaves 40 between them.
     */
    public static float rateButtonX = 90.0f;
    public static float rateButtonY = 450.0f;
    /**
     * Both buttons use the same label offsets, 40 and 25, held in separate fields.
     */
    public static float rateLabelOffsetX = 40.0f;
    public static float rateLabelOffsetY = 25.0f;
    public static float laterButtonX = 90.0f;
    public static float laterButtonY = 580.0f;
    public static float laterLabelOffsetX = 40.0f;
    public static float laterLabelOffsetY = 25.0f;

    /**
     * Fonts (Assets.loadFonts); indices into fontFiles.
     */
    public static boolean showRateButtons = true;
    /**
     * 1 selects the second fontFiles entry and 0 selects the first.
     */
    public static int primaryFontIndex = 1;
    public static int secondaryFontIndex = 0;
    public static int wellDoneFontSize = 40;
    /**
     * Font colours are RGBA with components from 0 to 1; each is created as its own instance at
     * class initialization, so changing one in place does not affect the others.
     */
    public static Color wellDoneColor = new Color(1.0f, 0.85f, 0.2f, 1.0f);
    public static Color wellDoneBorderColor = new Color(0.45f, 0.2f, 0.0f, 1.0f);
    public static float wellDoneBorderWidth = 2.0f;
    /**
     * The rateLine1 and rateLine2 styles start identical but are separate fields.
     */
    public static int rateLine1FontSize = 30;
    public static Color rateLine1Color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public static Color rateLine1BorderColor = new Color(0.1f, 0.2f, 0.5f, 1.0f);
    public static float rateLine1BorderWidth = 2.0f;
    public static int rateLine2FontSize = 30;
    public static Color rateLine2Color = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public static Color rateLine2BorderColor = new Color(0.1f, 0.2f, 0.5f, 1.0f);
    public static float rateLine2BorderWidth = 2.0f;
    public static Color rateButtonColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public static Color rateButtonBorderColor = new Color(0.1f, 0.35f, 0.1f, 1.0f);
    public static float rateButtonBorderWidth = 2.0f;
    public static int rateButtonFontSize = 30;
    public static int laterButtonFontSize = 26;
    public static int rateMainFontSize = 24;
    public static int adsFreeMainFontSize = 24;
    public static int captionFontSize = 40;
    public static Color captionColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public static Color captionBorderColor = new Color(0.1f, 0.2f, 0.5f, 1.0f);
    public static float captionBorderWidth = 2.0f;
    public static boolean captionBorderStraight = false;
    public static int messageFontSize = 30;
    public static Color messageColor = new Color(1.0f, 1.0f, 1.0f, 1.0f);
    public static Color messageBorderColor = new Color(0.2f, 0.2f, 0.2f, 1.0f);
    public static float messageBorderWidth = 1.5f;
    public static boolean messageBorderStraight = false;
    /**
     * Region names are texturePath + colour + textureExtension.
     */
    public static String texturePath = "classic/";
    /**
     * The colour-blind set uses its own path prefix with the same naming rule.
     */
    public static String colorBlindTexturePath = "classic-cb/";
    public static String textureExtension = "";
    public static boolean floatingCamEnabled = true;

    /**
     * Keys and prefixes.
     */
    public static String modePrefix = "MODE_";
    public static String keyPrefix = "ANDROID_";
    public static String appName = "Bubbles";
    public static float analyticsSampleRate = 1.0f;

    /**
     * Ads: ids are ad network names, delays in seconds.
     */
    public static String[] rewardedIds = new String[]{"admob_int_video"};
    /**
     * Half a second.
     */
    public static float adDelay = 0.5f;
    public static int exemptExitCount = 1;
    public static boolean exitExemptionEnabled = true;
    public static int minAdsLevel = 3;
    public static boolean adsOnExitGame = true;
    /**
     * Every revealThreshold-th level end opens the rate screen; must be nonzero.
     */
    public static int revealThreshold = 5;
    public static boolean usePausePopup = true;

    /**
     * Pause popup: x offsets from the screen centre, y of each top edge, inside the 360 x 460
     * pause/bg panel.
     */
    public static boolean PAUSE_BUTTONS_RELATIVE = true;
    public static boolean SHARE_BUTTON = true;
    public static boolean AUDIO_BUTTON = true;
    /**
     * The 360 x 460 panel at y 170 ends at 630. The resume, restart and exit tops step by 100 from
     * 230, and share and audio sit 80 on either side of the centre at 530.
     */
    public static float PAUSE_POPUP_BG_X = 0.0f;
    public static float PAUSE_POPUP_BG_Y = 170.0f;
    public static float PAUSE_BTN_RESUME_X = 0.0f;
    public static float PAUSE_BTN_RESUME_Y = 230.0f;
    public static float PAUSE_BTN_RESTART_X = 0.0f;
    public static float PAUSE_BTN_RESTART_Y = 330.0f;
    public static float PAUSE_BTN_EXIT_X = 0.0f;
    public static float PAUSE_BTN_EXIT_Y = 430.0f;
    public static float PAUSE_SHARE_BTN_X = -80.0f;
    public static float PAUSE_SHARE_BTN_Y = 530.0f;
    public static float PAUSE_AUDIO_BTN_X = 80.0f;
    public static float PAUSE_AUDIO_BTN_Y = 530.0f;

    /**
     * Level end overlay and the in-game frame: result label size and y, replay and next
     * (90 x 90) at the bottom corners, side borders, warning line on the classic overflow line.
     */
    public static boolean winScreenDisabled = false;
    public static boolean loseScreenDisabled = false;
    public static String movesPrefix = "Level ";
    public static String movesSuffix = "";
    public static float resultLabelX = 200.0f;
    public static float resultLabelY = 40.0f;
    public static float resultLabelBaseY = 420.0f;
    /**
     * The 90-wide replay button at x 10 and next button at x 380 each stand 10 from their edge,
     * and at y 665 they end at 755; the arcade values repeat these numbers as separate fields.
     */
    public static float puzzleReplayX = 10.0f;
    public static float puzzleReplayY = 665.0f;
    public static float puzzleNextX = 380.0f;
    public static float puzzleNextY = 665.0f;
    public static float arcadeReplayX = 10.0f;
    public static float arcadeReplayY = 665.0f;
    public static float arcadeNextX = 380.0f;
    public static float arcadeNextY = 665.0f;
    public static boolean gameOverBackground = true;
    public static boolean winBackground = true;
    public static boolean bordersInGame = true;
    public static boolean bordersOnWin = true;
    public static boolean bordersOnGameOver = true;
    public static float leftBorderX = 0.0f;
    public static float leftBorderY = 0.0f;
    /**
     * Both side borders are 8 wide and 800 high, the full design height.
     */
    public static float leftBorderWidth = 8.0f;
    public static float leftBorderHeight = 800.0f;
    public static float rightBorderOffsetX = -8.0f;
    public static float rightBorderY = 0.0f;
    public static float rightBorderWidth = 8.0f;
    public static float rightBorderHeight = 800.0f;
    public static boolean showRoof = false;
    public static boolean showWarningLine = true;
    /**
     * warningLineBaseY holds 660, the same as OVERFLOW_LINE below, but it is not derived from it.
     */
    public static float warningLineBaseY = 660.0f;
    public static float warningLineOffsetY = -4.0f;
    public static float warningLineExtraWidth = 40.0f;
    public static float roofExtraWidth = 40.0f;
    public static boolean newGameScreenEnabled = true;
    public static float newGameButtonX = 390.0f;
    public static float newGameButtonY = 715.0f;

    /**
     * Classic round: shooter at SHOOTER_Y, lost once the rows pass OVERFLOW_LINE. Speeds are per
     * second, angles in degrees from straight up; springs pull bubbles to their cells.
     */
    public static float SHOOTER_Y = 720.0f;
    /**
     * The shooter at 720 sits 60 below the overflow line at 660, since y grows downwards.
     */
    public static float OVERFLOW_LINE = 660.0f;
    public static float NEXT_X = 70.0f;
    public static float NEXT_Y_OFFSET = 40.0f;
    public static float NEXT_SCALE = 0.7f;
    public static float HAND_OFFSET_X = 20.0f;
    public static float HAND_Y = 620.0f;
    public static float TOUCH_OFFSET_Y = -80.0f;
    public static float SWAY_SPEED = 2.0f;
    public static float AIM_LIMIT = 80.0f;
    public static float AIM_STOP_THRESHOLD = 0.1f;
    /**
     * At 1500 per second, a shot covers 25 per frame at 60 frames per second.
     */
    public static float SHOT_SPEED = 1500.0f;
    public static float COLLISION_SCALE = 0.8f;
    public static float SPAWN_INTERVAL = 14.0f;
    public static float MOTION_GRAVITY = 1500.0f;
    public static float AIM_DOT_SPACING = 30.0f;
    /**
     * A path of 1200 at a spacing of 30 holds up to 40 dots.
     */
    public static float AIM_PATH_LENGTH = 1200.0f;
    public static float COUNTDOWN_RATE = 4.0f;
    public static float SPRING_STIFFNESS = 250.0f;
    /**
     * As a steerToward damping, 0.85 keeps 85% of the velocity on each call.
     */
    public static float SPRING_DAMPING = 0.85f;
    public static boolean CAN_AIM = true;
    public static boolean PUZZLE_SNAPPING = true;
    /**
     * Classic game (the other classic layout): overflow line and shooter base.
     */
    public static float shooterBaseY = 660.0f;
    /**
     * This block repeats the first classic block's numbers (660 as OVERFLOW_LINE, 80, 2, 1500,
     * 250, 0.85) in separate fields, so editing one block leaves the other unchanged.
     */
    public static float aimAngleLimit = 80.0f;
    public static float swaySpeed = 2.0f;
    public static float shotSpeed = 1500.0f;
    public static float fallSpeed = 0.8f;
    public static float rowDropSpeed = 4.0f;
    public static float motionStiffness = 250.0f;
    public static float motionDamping = 0.85f;

    /**
     * Puzzle board: 10 columns of 48, the shooter at startY in board units and relativeYOffset
     * on screen, the warning line lineOffset above it, the roof on the board's top edge.
     */
    public static int gridColumns = 10;
    /**
     * Ten columns of 48 fill the 480 design width; the board has 30 rows.
     */
    public static int gridRows = 30;
    public static float hexScale = 1.0f;
    public static float hexRowPitch = 0.952f;
    public static float startY = 640.0f;
    /**
     * With startY 640 and lineOffset 80, the warning line sits at 560 in board units.
     */
    public static float relativeYOffset = 690.0f;
    public static float lineOffset = 80.0f;
    public static float roofBottomY = 0.0f;
    public static float scrollSpeed = 200.0f;
    public static float collisionScale = 0.8f;
    /**
     * aimSpeed and popSpeed share 1500 with SHOT_SPEED but are separate fields.
     */
    public static float aimSpeed = 1500.0f;
    public static float popSpeed = 1500.0f;
    public static float maxAimAngle = 80.0f;
    public static float aimDelay = 0.1f;
    public static float aimStepGap = 30.0f;
    public static float aimPathLength = 1200.0f;
    public static float swapBubbleX = 140.0f;
    public static float swapBubbleOffsetY = 30.0f;
    public static float swapBubbleScale = 0.7f;
    public static boolean swapEnabled = true;
    public static float bubbleSpring = 250.0f;
    public static float bubbleDamping = 0.85f;
    public static boolean bubbleGlow = false;
    public static int tutorialLevels = 3;
    public static boolean handHint = true;
    public static float handSwingSpeed = 2.0f;
    public static float handOffsetX = 20.0f;
    public static float handY = 540.0f;

    /**
     * Arcade level: the shooter starts gridStartOffset below the last row and stays scrollMargin
     * down the screen; lost when the rows reach dangerLineOffset above it.
     */
    public static float gridScale = 1.0f;
    /**
     * This is the same row pitch as the puzzle's hexRowPitch, held in a separate field.
     */
    public static float gridRowPitch = 0.952f;
    public static float gridStartOffset = 400.0f;
    public static float scrollMargin = 690.0f;
    public static float dangerLineOffset = 80.0f;
    public static float rowMargin = 100.0f;
    public static float roofY = 0.0f;
    public static float previewX = 140.0f;
    public static float previewOffsetY = 30.0f;
    public static float previewScale = 0.7f;
    public static float fallGravity = 14.0f;
    public static float popGravity = 1500.0f;
    public static float collisionRadiusScale = 0.8f;
    public static float aimHoldTime = 0.1f;
    public static float aimDotSpacing = 30.0f;
    public static float aimLength = 1200.0f;
    public static float idleSwaySpeed = 2.0f;
    public static float bubbleStiffness = 250.0f;

    /**
     * Floating-camera board: the shooter starts at shooterStartY with the roof at the top of the
     * screen, then the camera follows cameraOffsetY below the lowest row.
     */
    public static float shooterStartY = 700.0f;
    public static int aimLineSize = 0;
    public static float cameraOffsetY = 350.0f;
    /**
     * cameraMinY holds 700, the same as shooterStartY, but it is a separate literal.
     */
    public static float cameraMinY = 700.0f;
    public static float scrollDelay = 1.0f;
    public static float scrollSkipY = 900.0f;
    public static float cameraFollowFactor = 0.1f;
    public static float cameraMaxSpeed = 300.0f;
    public static boolean debugDraw = false;

    static {
        // These six hold the Color.WHITE object itself, not a copy, so changing the components of
        // any of them in place changes Color.WHITE for every user.
        emptyColorA = Color.WHITE;
        // greyColorA, greyColorB and greyColorC are three distinct instances with equal
        // components.
        greyColorA = new Color(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorB = Color.WHITE;
        greyColorB = new Color(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorC = Color.WHITE;
        greyColorC = new Color(0.5058824f, 0.49019608f, 0.5921569f, 1.0f);
        emptyColorD = Color.WHITE;
        emptyColorE = Color.WHITE;
        emptyColorF = Color.WHITE;
        // The static block runs after every field initializer above it, so bottomBarY already
        // holds 650 here.
        bottomBarYCopy = bottomBarY;
        greenColor = new Color(0.14901961f, 0.4627451f, 0.03529412f, 1.0f);
        emptyColorG = Color.WHITE;
        goldColor = new Color(0.654902f, 0.52156866f, 0.15294118f, 1.0f);
        screenTopCopy = screenTop;
        redColor = new Color(0.8f, 0.0f, 0.0f, 1.0f);
        greenBright = new Color(0.0f, 0.8f, 0.0f, 1.0f);
        blueColor = new Color(0.0f, 0.0f, 0.8f, 1.0f);
        cyanColor = new Color(0.0f, 0.8f, 0.8f, 1.0f);
        magentaColor = new Color(0.8f, 0.0f, 0.8f, 1.0f);
        yellowColor = new Color(0.8f, 0.8f, 0.0f, 1.0f);
        screenTopAlias = screenTop;
    }

}
