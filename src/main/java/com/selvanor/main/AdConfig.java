/*
 * Holds mutable static defaults for ad units, cross-promotion tags, analytics and ad timing. toMap
 * copies whatever the fields hold when it is called into a new map, keyed partly by literal
 * strings and partly by AdSettings constants.
 */
package com.selvanor.main;

import com.galtara.bubbles.AdSettings;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig {

    /**
     * An empty string is the default here and for the logger key and the native unit id.
     */
    public static String interstitialLogicJson = "";
    public static String crossPromotionGameStartTag = "default";
    public static String crossPromotionAppStartTag = "none";
    public static String crossPromotionAppExitTag = "default";
    public static String crossPromotionAppResumeTag = "none";
    public static String oneTimeEventLoggerKey = "";
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String videoAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    public static String nativeAdUnitId = "";
    public static String analyticsId = "UA-00000000-0";

    // time config
    public static Long adsIntervalMillis = 2 * 60 * 1000L;
    /**
     * 10 * 60 * 1000 = 600,000 ms, which is ten minutes between video ads, against two minutes for
     * the general ad interval.
     */
    public static Long adsVideoIntervalMillis = 10 * 60 * 1000L;
    /**
     * 1000 * 1000 = 1,000,000 ms, about 16.7 minutes.
     */
    public static Long crossPromotionGameStartIntervalMillis = 1000 * 1000L;

    /**
     * Every call builds a fresh HashMap with fourteen entries, so later changes to the static
     * fields only show up in maps built after those changes.
     */
    public static Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("ADS_INTERVAL_KEY_LONG", adsIntervalMillis);
        map.put("ADS_VIDEO_INTERVAL_KEY_LONG", adsVideoIntervalMillis);
        map.put("ADS_INTERSTITIAL_LOGIC_KEY_JSON", interstitialLogicJson);
        map.put("CROSSPROMOTION_GAME_START_TAG_KEY_STRING", crossPromotionGameStartTag);
        map.put("CROSSPROMOTION_APP_START_TAG_KEY_STRING", crossPromotionAppStartTag);
        map.put("CROSSPROMOTION_APP_EXIT_TAG_KEY_STRING", crossPromotionAppExitTag);
        map.put("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG", crossPromotionGameStartIntervalMillis);
        map.put(AdSettings.BANNER_AD_ID, bannerAdUnitId);
        map.put("ONE_TIME_EVENT_LOGGER_KEY_STRING", oneTimeEventLoggerKey);
        map.put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", crossPromotionAppResumeTag);
        map.put(AdSettings.INTERSTITIAL_AD_ID, interstitialAdUnitId);
        map.put(AdSettings.INTERSTITIAL_VIDEO_AD_ID, videoAdUnitId);
        // nativeAdUnitId is stored under AdSettings.VUNGLE_VIDEO_ID_KEY.
        map.put(AdSettings.VUNGLE_VIDEO_ID_KEY, nativeAdUnitId);
        map.put(AdSettings.ANALYTICS_TRACKER_KEY, analyticsId);
        return map;
    }
}
