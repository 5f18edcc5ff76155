/*
 * A singleton, created on first request, that records the current screen together with a level
 * index and sub-level. It starts on MAIN_MENU with both numbers 0. setScreen replaces all three
 * values together, and each Screen constant carries a lowercase label.
 */
package com.galtara.bubbles;

public final class ScreenTracker
{
  private static ScreenTracker instance;
  public Screen screen;
  private int levelIndex;
  private int subLevel;

  public static ScreenTracker getInstance()
  {
    if (instance == null)
    {
      instance = new ScreenTracker(Screen.MAIN_MENU);
    }
    return instance;
  }

  private ScreenTracker(Screen initialScreen)
  {
    screen = initialScreen;
    levelIndex = 0;
    subLevel = 0;
  }

  public final void setScreen(Screen newScreen, int levelIndex, int subLevel)
  {
    this.screen = newScreen;
    this.levelIndex = levelIndex;
    this.subLevel = subLevel;
  }

  public static enum Screen
  {
    MAIN_MENU("main menu"),
    OTHER("other"),
    PUZZLE("puzzle"),
    ARCADE("arcade"),
    CLASSIC("classic"),
    BLASTER("blaster"),
    POPPER("popper");

    public String label;

    Screen(String label)
    {
      this.label = label;
    }
  }
}
