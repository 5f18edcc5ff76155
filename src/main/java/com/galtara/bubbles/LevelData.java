/*
 * Holds one level read from a binary stream. The stream gives a threshold count byte and that many
 * doubles, then width and height bytes, then tiles as run-length pairs of a length byte and a
 * value byte, until width * height tiles are filled. read rejects negative counts and runs that
 * would overshoot the tile array. names is not set by read.
 */
package com.galtara.bubbles;

import java.io.DataInput;
import java.io.IOException;

public final class LevelData
{
  public double[] thresholds;
  public int[] tiles;
  public int width;
  public int height;
  public String[] names;

  public final int tileAt(int x, int y)
  {
    // A level's width counts its rows and its height its columns, so height is the row stride;
    // every caller passes x below height and y below width.
    return tiles[y * height + x];
  }

  public static LevelData read(DataInput di) throws IOException
  {
    LevelData levelData = new LevelData();
    // readByte is signed, so a count byte above 127 reads as negative and is rejected; at most 127
    // thresholds fit.
    byte nthresh = di.readByte();
    if (nthresh < 0)
    {
      throw new IOException("Invalid threshold count: " + nthresh);
    }
    levelData.thresholds = new double[nthresh];
    for (int i = 0; i < nthresh; i++)
    {
      levelData.thresholds[i] = di.readDouble();
    }

    // Width and height are 0 to 127 after the check; if either is 0, the tile array is empty and
    // no runs are read.
    levelData.width = di.readByte();
    levelData.height = di.readByte();
    if (levelData.width < 0 || levelData.height < 0)
    {
      throw new IOException("Invalid level size: " + levelData.width + "x" + levelData.height);
    }
    levelData.tiles = new int[levelData.width * levelData.height];
    int i = 0;
    while (i < levelData.width * levelData.height)
    {
      // The value is a signed byte widened to int, so a stored 0xC8 becomes -56.
      byte len = di.readByte();
      byte value = di.readByte();
      // A run of length zero or below writes nothing, and reading moves on to the next pair.
      if (len > levelData.tiles.length - i)
      {
        throw new IOException("Tile run exceeds level size");
      }
      for (int j = 0; j < len; j++)
      {
        levelData.tiles[i] = value;
        i++;
      }
    }
    return levelData;
  }
}
