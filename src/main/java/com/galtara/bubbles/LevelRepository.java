package com.galtara.bubbles;

import com.badlogic.gdx.g;
import com.badlogic.gdx.utils.Json;
import com.galtara.services.Environment;

/**
 * Loads and saves the furthest level reached per mode.
 */
public final class LevelRepository
{
  private Json json;

  public LevelRepository()
  {
    json = new Json();
    json.e = true;
  }

  public static final class LevelStatus
  {
    public int stars;
    public boolean completed;
  }

  public final LevelEntry getEntry(String gamemode)
  {
    // Stored JSON entries come from a separate preferences store, while level counters come from
    // GamePreferences.
    com.badlogic.gdx.n prefs = g.a.a("com.galtara.classicbubbles.GAME_ENTRIES");
    LevelEntry entry;
    if (prefs.e(gamemode))
    {
      entry = json.a(LevelEntry.class, prefs.d(gamemode));
    }
    else
    {
      entry = new LevelEntry();
    }

    if (gamemode.equals(GameMode.PUZZLE.getKey()))
    {
      // On that platform in test mode, puzzle progress is forced to level 5 and stored values are
      // ignored.
      if (g.a.c() == com.badlogic.gdx.a_2.a.b && Environment.isTestMode())
      {
        entry.level = 5;
      }
      else
      {
        // It takes the higher of the JSON entry and the legacy counter, so progress never moves
        // backward between the two stores.
        entry.level = Math.max(entry.level, GamePreferences.getPrefs().b("LastLevel", 0));
      }
    }
    else if (gamemode.equals(GameMode.ARCADE.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().b("ARCADE_LEVEL", 0));
    }
    else if (gamemode.equals(GameMode.DELUXE.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().b("DeluxeLastLevel", 0));
    }
    else if (gamemode.equals(GameMode.POPPER.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().b("PopperLastLevel", 0));
    }
    else
    {
      // Other modes use their own key string as the preference name.
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().b(gamemode, 0));
    }

    return entry;
  }

  /**
   * It writes only to GamePreferences under the same keys that getEntry reads, then flushes.
   */
  public static void saveEntry(String gamemode, LevelEntry entry)
  {
    if (gamemode.equals(GameMode.PUZZLE.getKey()))
    {
      GamePreferences.getPrefs().a("LastLevel", entry.level);
    }
    else if (gamemode.equals(GameMode.ARCADE.getKey()))
    {
      GamePreferences.getPrefs().a("ARCADE_LEVEL", entry.level);
    }
    else if (gamemode.equals(GameMode.DELUXE.getKey()))
    {
      GamePreferences.getPrefs().a("DeluxeLastLevel", entry.level);
    }
    else if (gamemode.equals(GameMode.POPPER.getKey()))
    {
      GamePreferences.getPrefs().a("PopperLastLevel", entry.level);
    }
    else
    {
      GamePreferences.getPrefs().a(gamemode, entry.level);
    }
    GamePreferences.getPrefs().a();
  }

  public final int getInt(String gamemode)
  {
    return getEntry(gamemode).level;
  }

  public static class LevelEntry
  {
    public int level;
  }
}
