/*
 * Holds per-generation arcade level parameters, loaded lazily from a JSON string in game
 * preferences and cached in a static field. Lookups use the generation number as a string key and
 * fall back to default parameters when absent. A fixed table maps each generation to a target
 * lose/win ratio, cycling through it. A form-post helper sends through NetUtils and then pauses
 * the calling thread briefly.
 */
package com.galtara.bubbles;

import com.galtara.widget.ResultCallback;

import java.util.HashMap;
import com.badlogic.gdx.Preferences;

public final class LevelParamManager {
  private static String LOGTAG = "LevelParamManager";

  static class Data {
    public HashMap<String, ArcadeLevelParams> map;
  }

  public static class ArcadeLevelParams {
    public float slowdownVel;
  }

  private static String LAST_ARCADE_BATCH_START_KEY = "LastArcadeBatchStart";
  private static int BATCH_SIZE = 10;
  private static String DATA_PREFS_KEY = "LevelParams";

  private static Data sData;

  /**
   * Parsed once and cached; a missing preference key or a null parse result gives an empty map.
   * Nothing here writes the data back to preferences.
   */
  public static Data data() {
    if (sData == null) {
      Preferences prefs = com.galtara.bubbles.GamePreferences.getPrefs();
      Data data = prefs.contains(DATA_PREFS_KEY) ? new com.badlogic.gdx.utils.Json().fromJson(Data.class, prefs.getString(DATA_PREFS_KEY)) : null;
      if (data == null) {
        data = new Data();
        data.map = new HashMap<String, ArcadeLevelParams>();
      }
      sData = data;
    }
    return sData;
  }

  public static ArcadeLevelParams getArcadeParams(int gen) {
    ArcadeLevelParams levelParams = data().map.get("" + gen);
    // A missing generation yields a new default object that is not put into the map, so changes to
    // it are not kept.
    return levelParams != null ? levelParams : new ArcadeLevelParams();
  }

  public static void maybeUpdate() {
  }

  private static float targetLoseWinRatio(int gen) {
    // The table has 48 entries, so gen 48 reads the last value 2 and gen 49 wraps back to .5.
    float[] ratios = { .5f, 1.5f, 1f, 2f,  .5f,  1,  .5f,   2,
                     2, 1  , 3, 8, 1  , 1.5f, 1f, 2, 5, 1,
                   .5f,   2, 1, 4, 3, 10   , .5f,  1,
                 1.5f,   1, 2, 5,  1, .5f,   2,   2, 4, 3,
                   15,   1, 1.5f, 1,   2, 5, 1, .5f, 2,  1, 4, 2};
    // Generation numbers start at 1 and wrap around the table, e.g. gen 1 reads ratios[0]. A gen
    // of 0 or less gives a negative index and throws.
    return ratios[(gen - 1) % ratios.length];
  }

  public static void test() {
  }

  /**
   * An interruption is printed and swallowed, so the sleep can end early without the caller
   * knowing.
   */
  public static void wait(int millis) {
    try {
      Thread.sleep(millis);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * The callback throws inside the response handler when the post reports failure; the 30 ms sleep
   * runs right after the request is handed to NetUtils.
   */
  private static void dumbPost(String url, String... keyValueArray) {
    NetUtils.postForm(new ResultCallback<String>() {
      @Override
      public void onResult(String result, boolean success) {
        if (!success) {
          throw new RuntimeException("BAD!");
        }
      }
    }, url, keyValueArray);
    wait(30);
  }

  public static void update() {
  }
}
