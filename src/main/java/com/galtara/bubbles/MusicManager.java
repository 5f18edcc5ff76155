/*
 * Plays one looping music track through a singleton created on first use and registered as a
 * lifecycle listener on BubbleGame. Static methods create the instance if needed and forward to
 * it. The effective volume is the instance volume times musicFactor, so with music off, tracks
 * still play but at zero. pause mutes and pauses the track, and resume restarts it from silence
 * and fades back to the earlier volume over one second.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.LifecycleListener;

public final class MusicManager implements LifecycleListener
{
  private static MusicManager instance;
  /**
   * 1 or 0 from the MUSIC preference, read once at class load; nothing in this class changes it
   * afterward.
   */
  private static float musicFactor = GamePreferences.getPrefs().getBoolean("MUSIC", true) ? 1.0f : 0.0f;
  private Music currentTrack = null;
  private boolean playing = false;
  private float volume = 1.0f;
  private Timer.Task fadeTask;

  private MusicManager()
  {
  }

  private static void ensureInstance()
  {
    if (instance == null)
    {
      instance = new MusicManager();
      // Registration happens each time a new instance is created; dispose clears instance, so the
      // next call creates and registers another.
      BubbleGame.instance.addListener(instance);
    }
  }

  public static void play(String trackName)
  {
    ensureInstance();
    MusicManager manager = instance;
    // setTrack starts the track if needed. setVolume(1) then cancels any fade and sets full
    // volume, and refresh applies it to the new track.
    Music track = manager.setTrack(trackName);
    setVolume(1.0f);
    manager.currentTrack = track;
    refresh();
  }

  public static void refresh()
  {
    ensureInstance();
    instance.applyVolume();
  }

  public static void setVolume(float volume)
  {
    ensureInstance();
    instance.setTrackVolume(volume);
  }

  public static void fadeIn()
  {
    ensureInstance();
    instance.fadeTo(1.0f, 2.0f);
  }

  private Music setTrack(String track)
  {
    Music newTrack = Assets.assetManager.get(track);
    // Asking for the track that is already playing leaves it running rather than restarting it.
    if (currentTrack != newTrack || !playing)
    {
      if (currentTrack != null)
        currentTrack.stop();
      volume = 1.0f;
      playing = true;
      newTrack.setLooping(true);
      newTrack.play();
    }
    return newTrack;
  }

  private void setTrackVolume(float volume)
  {
    if (fadeTask != null) fadeTask.cancel();
    this.volume = volume;
    applyVolume();
  }

  private void applyVolume()
  {
    if (currentTrack != null)
    {
      currentTrack.setVolume(volume * musicFactor);
    }
  }

  private void fadeTo(final float volume, final float duration)
  {
    // Only fades upward; a target at or below the current volume returns without touching any fade
    // in progress.
    if (volume <= this.volume) return;
    final float totalIncrement = volume - this.volume;
    // Step per 0.1-second tick. For example, fading from 0 to 1 over 2 seconds adds 0.05 per tick,
    // and the last tick clamps to the target so the volume does not overshoot.
    final float step = totalIncrement / duration * 0.1f;

    if (fadeTask != null) fadeTask.cancel();
    fadeTask = new Timer.Task()
    {
      public final void run()
      {
        float newVolume = MusicManager.this.volume + step;
        boolean terminate = (step < 0 && newVolume < volume) ||
            (step > 0 && newVolume > volume);
        if (terminate) newVolume = volume;
        MusicManager.this.volume = newVolume;
        refresh();
      }
    };
    Timer.schedule(fadeTask, 0.1f, 0.1f, (int) Math.ceil(duration / 0.1f));
  }

  public final void pause()
  {
    if (currentTrack != null)
    {
      currentTrack.setVolume(0.0f);
      currentTrack.pause();
    }
  }

  public final void resume()
  {
    if (currentTrack != null)
    {
      currentTrack.play();
      // Saves the volume and drops it to 0 so fadeTo has a range to rise through; if the saved
      // volume was 0, no fade runs.
      final float targetVolume = volume;
      volume = 0.0f;
      currentTrack.setVolume(volume);
      fadeTo(targetVolume, 1.0f);
      currentTrack.setLooping(playing);
      currentTrack.play();
    }
  }

  public final void dispose()
  {
    ensureInstance();
    if (instance.currentTrack != null)
    {
      instance.currentTrack.stop();
      instance.currentTrack = null;
    }
    instance = null;
  }
}
