/*
 * Builds the interstitial rule from a remote-config JSON and keeps it in static fields. A new rule
 * is made only when none exists or needsReload is set; otherwise the cached rule just takes the
 * new game mode. data_type chooses between the three rule classes. A missing or empty JSON, an
 * unknown type, a non-array interval list or any exception while parsing falls back to a
 * FixedIntervalRule built from the plain interval keys.
 */
package com.galtara.bubbles.ads.interstitial;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameMode;
import com.galtara.services.Logger;
import com.galtara.services.RemoteConfig;

public final class InterstitialFactory
{
	public static InterstitialRule	policy;
	public static GameMode 		mode;
	public static String 			intJson;
	public static boolean 			needsReload;
	
	public static InterstitialRule createPolicy(GameMode gameMode)
	{					
		if (policy == null || needsReload)
		{
			// Cleared before loading, so a failed load still counts as the reload and is not
			// retried until needsReload is set again.
			needsReload = false;
			mode = gameMode;
			
			try {
				
				intJson = RemoteConfig.getString("ADS_INTERSTITIAL_LOGIC_KEY_JSON");
				
				if (intJson == null || intJson.isEmpty()) {
					policy = createDefault(gameMode);
				}
				else
				{	
					JsonValue json = new JsonReader().parse(intJson);
					
					// 1: fixed short/long intervals, 2: interval list, 3: cycling interval list
					switch (json.get("data_type").asInt()) {
						case 1: {
							
							// Each field missing from the JSON falls back to its remote-config key
							// or GameConfig value; a JSON holding only data_type 1 uses both
							// interval keys and GameConfig.minAdsLevel.
							int shortInt = json.getInt("short_interval", (int)RemoteConfig.getLong("ADS_INTERVAL_KEY_LONG"));
							int longInt = json.getInt("long_interval", (int)RemoteConfig.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"));
							int minLevel = json.getInt("min_ads_level", GameConfig.minAdsLevel);
							
							policy = new FixedIntervalRule(gameMode, shortInt, longInt, minLevel, GameConfig.adsOnExitGame);
							break;
						}
						case 2: {
													
							int minLevel = json.getInt("min_ads_level", GameConfig.minAdsLevel);
							JsonValue intervalsNode = json.get("ad_units_intervals");
							
							// A missing ad_units_intervals leaves intervalsNode null; the
							// exception that follows is caught below and gives the default rule.
							if (intervalsNode.isArray()) {
								
								long[] intervals = intervalsNode.asLongArray();
								policy = new ListIntervalRule(gameMode, intervals, minLevel, GameConfig.adsOnExitGame);
							}
							else {
								policy = createDefault(gameMode);
							}
							
							break;
						}
						case 3: {
														
							int minLevel = json.getInt("min_ads_level", GameConfig.minAdsLevel);
							JsonValue intervalsNode = json.get("ad_units_intervals");
							
							if (intervalsNode.isArray()) {
								
								long[] intervals = intervalsNode.asLongArray();
								policy = new CyclingIntervalRule(gameMode, intervals, minLevel, GameConfig.adsOnExitGame);
							}
							else {
								policy = createDefault(gameMode);
							}
							
							break;
						}
						default: {
							policy = createDefault(gameMode);
							break;
						}
					}
				}
				
			} catch (Exception e) {
				
				Logger.logException(e);
				// Covers unparsable JSON and a missing data_type as well as any other failure
				// during the build.
				policy = createDefault(gameMode);
			}
		}
		else {
			// The cached rule keeps its interval state; only its mode changes.
			policy.setMode(gameMode);
		}
		
		return policy;
	}
	
	private static InterstitialRule createDefault(GameMode gameMode)
	{
		return new FixedIntervalRule(gameMode, (int)RemoteConfig.getLong("ADS_INTERVAL_KEY_LONG"), (int)RemoteConfig.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"), GameConfig.minAdsLevel, GameConfig.adsOnExitGame);
	}
}
