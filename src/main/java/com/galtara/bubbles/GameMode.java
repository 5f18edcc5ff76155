/*
 * Game modes, each with a label; getKey joins GameConfig.modePrefix and the label, and
 * LevelRepository compares mode strings against these keys.
 */
package com.galtara.bubbles;

public enum GameMode
{
  PUZZLE(GameConfig.modePrefix, "Puzzle"),
  DELUXE(GameConfig.modePrefix, "Deluxe"),
  CLASSIC(GameConfig.modePrefix, "Classic"),
  POPPER(GameConfig.modePrefix, "Popper"),
  FLOATING_CAM(GameConfig.modePrefix, "FloatingCam"),
  PIGGY_FLOATING_CAM(GameConfig.modePrefix, "PiggyFloatingCam"),
  ARCADE(GameConfig.modePrefix, "Arcade");

  private String prefix;
  String label;

  GameMode(String prefix, String label)
  {
    this.prefix = prefix;
    this.label = label;
  }

  public final String getKey()
  {
    return prefix + label;
  }
}
