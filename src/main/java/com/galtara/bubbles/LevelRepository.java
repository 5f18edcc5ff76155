/*
 * Loads and saves per-mode level progress. getEntry parses a JSON LevelEntry stored under the mode
 * key in one preferences file, or starts from an empty entry. It then raises the level to the
 * value kept under a mode-specific key in GamePreferences. saveEntry writes only that
 * GamePreferences key and flushes it, so the JSON store is read but never written here.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.galtara.services.Environment;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Preferences;

public final class LevelRepository
{
  private Json json;

  public LevelRepository()
  {
    json = new Json();
    // Lets JSON carrying fields that LevelEntry lacks parse without error.
    json.ignoreUnknownFields = true;
  }

  public static final class LevelStatus
  {
    public int stars;
    public boolean completed;
  }

  public final LevelEntry getEntry(String gamemode)
  {
    Preferences prefs = Gdx.app.getPreferences("com.galtara.classicbubbles.GAME_ENTRIES");
    LevelEntry entry;
    if (prefs.contains(gamemode))
    {
      entry = json.fromJson(LevelEntry.class, prefs.getString(gamemode));
    }
    else
    {
      entry = new LevelEntry();
    }

    // Puzzle, Arcade, Deluxe and Popper use named keys, and every other mode uses its own key
    // string. Example: with 3 in the JSON and 7 under LastLevel, Puzzle reports 7.
    if (gamemode.equals(GameMode.PUZZLE.getKey()))
    {
      // On desktop in test mode, the Puzzle level is forced to 5 whatever is stored.
      if (Gdx.app.getType() == Application.ApplicationType.Desktop && Environment.isTestMode())
      {
        entry.level = 5;
      }
      else
      {
        entry.level = Math.max(entry.level, GamePreferences.getPrefs().getInteger("LastLevel", 0));
      }
    }
    else if (gamemode.equals(GameMode.ARCADE.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().getInteger("ARCADE_LEVEL", 0));
    }
    else if (gamemode.equals(GameMode.DELUXE.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().getInteger("DeluxeLastLevel", 0));
    }
    else if (gamemode.equals(GameMode.POPPER.getKey()))
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().getInteger("PopperLastLevel", 0));
    }
    else
    {
      entry.level = Math.max(entry.level, GamePreferences.getPrefs().getInteger(gamemode, 0));
    }

    return entry;
  }

  /**
   * Static and independent of the Json instance; the flush makes the write persist.
   */
  public static void saveEntry(String gamemode, LevelEntry entry)
  {
    if (gamemode.equals(GameMode.PUZZLE.getKey()))
    {
      GamePreferences.getPrefs().putInteger("LastLevel", entry.level);
    }
    else if (gamemode.equals(GameMode.ARCADE.getKey()))
    {
      GamePreferences.getPrefs().putInteger("ARCADE_LEVEL", entry.level);
    }
    else if (gamemode.equals(GameMode.DELUXE.getKey()))
    {
      GamePreferences.getPrefs().putInteger("DeluxeLastLevel", entry.level);
    }
    else if (gamemode.equals(GameMode.POPPER.getKey()))
    {
      GamePreferences.getPrefs().putInteger("PopperLastLevel", entry.level);
    }
    else
    {
      GamePreferences.getPrefs().putInteger(gamemode, entry.level);
    }
    GamePreferences.getPrefs().flush();
  }

  public final int getLevel(String gamemode)
  {
    return getEntry(gamemode).level;
  }

  public static class LevelEntry
  {
    public int level;
  }
}
