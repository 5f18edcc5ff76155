/*
 * Keeps one lifecycle listener that refreshes remote configuration when it is built and on each
 * resume, and defines the remote-config key names for ad and analytics identifiers, each starting
 * with GameConfig.keyPrefix. The constructor registers the object with the game, and dispose
 * clears the static reference, so a later ensureInstance or resume builds a fresh one.
 */
package com.galtara.bubbles;

import com.galtara.bubbles.screens.LifecycleAdapter;
import com.galtara.services.RemoteConfig;

public final class AdSettings extends LifecycleAdapter {
  private static AdSettings instance;

  public static void ensureInstance() {
    if (instance == null) {
      instance = new AdSettings();
    }
  }

  private AdSettings() {
    RemoteConfig.refresh();
    BubbleGame.instance.addListener(this);
  }

  @Override
  public void resume() {
    AdSettings.ensureInstance();
    RemoteConfig.refresh();
  }

  @Override
  public void dispose() {
    instance = null;
  }

  public static final String BANNER_AD_ID =
      GameConfig.keyPrefix + "ADMOB_BANNER_ID";
  public static final String INTERSTITIAL_AD_ID =
      GameConfig.keyPrefix + "ADMOB_INTERSTITIAL_ID";
  public static final String INTERSTITIAL_VIDEO_AD_ID =
      GameConfig.keyPrefix + "ADMOB_INTERSTITIAL_VIDEO_ID";
  public static final String VUNGLE_VIDEO_ID_KEY =
      GameConfig.keyPrefix + "VUNGLE_VIDEO_ID_KEY_STRING";
  public static final String ANALYTICS_TRACKER_KEY =
      GameConfig.keyPrefix + "ANALYTICS_TRACKER_ID";
}
