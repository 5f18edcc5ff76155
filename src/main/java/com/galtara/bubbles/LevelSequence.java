/*
 * Maps a 1-based level number to a slot in a pack, moving each further pass through the pack 50
 * places on. With 40 levels, level 45 gives (44 + 50) % 40 = 14. The level count must be nonzero.
 */
package com.galtara.bubbles;

public final class LevelSequence
{
  public static int slotOf(int packIndex, int levelNumber)
  {
    int levelCount = Assets.levelsWad.getLevelCount(packIndex);
    // level numbers are 1-based
    int levIndex = levelNumber - 1;
    return (levIndex + (levIndex / levelCount) * 50) % levelCount;
  }
}
