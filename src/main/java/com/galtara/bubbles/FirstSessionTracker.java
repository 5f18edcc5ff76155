/*
 * Records, during the first session only, the order in which the player starts each of five modes,
 * and sends that order once as a select-content analytics event. The static initializer treats the
 * session as first when the session count is 1 and the logger flag is not yet stored, resets every
 * rank to "0", and hands a task to the async runner. That task logs the ranks array as it stands
 * when it runs, then stores the flag. logModeStart fills in ranks until the flag exists. prepare
 * does nothing, but calling it triggers class initialization and so runs the initializer.
 */
package com.galtara.bubbles;

import com.galtara.services.AnalyticsHolder;
import com.galtara.services.AsyncTasks;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class FirstSessionTracker
{
  private static boolean isFirstSession;
  /**
   * Last rank handed out; the next mode started for the first time gets lastRank + 1, so ranks are
   * 1-based.
   */
  private static int lastRank;
  /**
   * One entry per mode, at the index given by modeIndices; "0" means not started yet. For example,
   * starting Arcade and then Puzzle gives [2, 1, 0, 0, 0].
   */
  private static String[] modeRanks;
  private static final Map<AnalyticsHolder.UserProperty, Integer> modeIndices;

  static
  {
    isFirstSession = GamePreferences.getSessionCount() == 1 && !GamePreferences.getPrefs()
        .contains("FirstSessionMainMenuLogger");
    modeRanks = new String[] {"0", "0", "0", "0", "0"};
    modeIndices = new HashMap<AnalyticsHolder.UserProperty, Integer>();
    modeIndices.put(AnalyticsHolder.UserProperty.START_PUZZLE, 0);
    modeIndices.put(AnalyticsHolder.UserProperty.START_ARCADE, 1);
    modeIndices.put(AnalyticsHolder.UserProperty.START_CLASSIC, 2);
    modeIndices.put(AnalyticsHolder.UserProperty.START_BLASTER, 3);
    modeIndices.put(AnalyticsHolder.UserProperty.START_POPPER, 4);
    if (isFirstSession)
    {
      Callable task = new Callable()
      {
        public final Object call()
        {
          // The flag is checked again when the task runs, so the event is logged and the flag
          // written at most once.
          if (!GamePreferences.getPrefs().contains("FirstSessionMainMenuLogger"))
          {
            AnalyticsHolder.logSelectContent("FirstSession", Arrays.toString(modeRanks));
            GamePreferences.getPrefs().putBoolean("FirstSessionMainMenuLogger", true);
          }
          return null;
        }

      };
      // A no-op runner is installed when none is set, so runTask is never called on null.
      if (AsyncTasks.runner == null)
      {
        AsyncTasks.runner = new AsyncTasks.NoOpTaskRunner();
      }
      AsyncTasks.runner.runTask("FirstSessionMainMenuLogger", task);
    }
  }

  public static void prepare()
  {
  }

  public static void logModeStart(AnalyticsHolder.UserProperty mode)
  {
    if (!GamePreferences.getPrefs().contains("FirstSessionMainMenuLogger"))
    {
      // The mode must be one of the five mapped properties; any other value gets null from the
      // map, and unboxing that throws.
      int modeIndex = modeIndices.get(mode);
      // Only the first start of a mode gets a rank; later starts keep it.
      if (modeRanks[modeIndex].equals("0"))
      {
        modeRanks[modeIndex] = Integer.toString(++lastRank);
      }
    }
  }
}
