/*
 * On every resume, compares the level-pack URL from remote config with the URL saved after the
 * last successful update. When they differ, it downloads the bytes, writes them to the local
 * levels file, loads them into Assets.levelsWad, and then saves the URL. LevelParamManager.update
 * runs after every check, whether the download was skipped, failed or succeeded. The other
 * lifecycle callbacks do nothing.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.Gdx;
import com.galtara.services.Logger;
import com.galtara.services.RemoteConfig;
import com.galtara.widget.ResultCallback;
import com.badlogic.gdx.ApplicationListener;

public final class LevelUpdater implements ApplicationListener
{
  public static void checkForUpdates()
  {
    final String url = RemoteConfig.getString(GameConfig.wadUrlKey);
    // Any URL that differs from the saved one counts as outdated.
    final boolean remoteOutdated = !GamePreferences.getPrefs().getString("LAST_WAD_URL", "").equals(url);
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
            // If writing or loading throws, the exception is logged and Assets.levelsWad keeps its
            // earlier pack, because it is assigned only after LevelPack is built.
            try
            {
              FileHandle data = Gdx.files.local(Assets.levelsFileName);
              data.writeBytes(result);
              Assets.levelsWad = new LevelPack(data);
              // The URL is recorded only once the pack is written and read, so a failed update is
              // tried again on the next check.
              GamePreferences.getPrefs().putString("LAST_WAD_URL", url);
              GamePreferences.getPrefs().flush();
            }
            catch (RuntimeException e)
            {
              Logger.logException(e);
            }
          }
          // Runs for failed downloads as well as successful ones.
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

  public final void resume()
  {
    checkForUpdates();
  }

  public final void create() {}

  public final void resize(int width, int height) {}

  public final void render() {}

  public final void pause() {}

  public final void dispose() {}
}
