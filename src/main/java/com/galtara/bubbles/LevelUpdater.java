package com.galtara.bubbles;

import com.badlogic.gdx.c.a;
import com.badlogic.gdx.g;
import com.galtara.services.Logger;
import com.galtara.services.RemoteConfig;
import com.galtara.widget.ResultCallback;

/**
 * Downloads a new level pack when the configured URL differs from the last one applied, then
 * refreshes level parameters.
 */
public final class LevelUpdater implements com.badlogic.gdx.b_2
{
  public static void checkForUpdates()
  {
    final String url = RemoteConfig.getString(GameConfig.wadUrlKey);
    final boolean remoteOutdated = !GamePreferences.getPrefs().b("LAST_WAD_URL", "").equals(url);
    // This string is built and then discarded.
    new StringBuilder("Outdated? ").append(remoteOutdated).append("(").append(url).append(")");
    if (remoteOutdated)
    {
      Logger.log("Trying to update levels");
      NetUtils.fetchBytes(
          url, new ResultCallback<byte[]>()
      {
        public final void onResult(byte[] result, boolean successful)
        {
          Logger.log("Level update succeeded?" + successful);
          if (successful)
          {
            try
            {
              a data = g.e.c(Assets.levelsFileName);
              data.a(result);
              Assets.levelsWad = new LevelPack(data);
              // The URL is recorded only once the pack is written and read, so a failed update is
              // tried again on the next check.
              GamePreferences.getPrefs().a("LAST_WAD_URL", url);
              GamePreferences.getPrefs().a();
            }
            catch (RuntimeException e)
            {
              Logger.logException(e);
            }
          }
          // It runs on both success and failure, so parameters are refreshed either way.
          LevelParamManager.update();
        }
      }
      );
    }
    else
    {
      LevelParamManager.update();
    }
  }

  public final void d()
  {
    checkForUpdates();
  }

  public final void a() {}

  public final void a(int width, int height) {}

  public final void b() {}

  public final void c() {}

  public final void e() {}
}
