/*
 * Drives the application lifecycle. create sets logging and remote config overrides, records a
 * version change in preferences, queues assets and shows a splash screen. The splash callback
 * finishes loading, starts services, and opens the main menu, the music and a start popup.
 * Registered lifecycle listeners get pause, resume and dispose after the base class, and resume
 * also shows a popup on menu or game screens. Screen switches dispose the previous screen later,
 * through a posted runnable. The static instance field is set during create, so other code can
 * reach it only after that.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.bubbles.popup.TriggerPopup;
import com.galtara.bubbles.screens.BaseMenuScreen;
import com.galtara.bubbles.screens.GameScreen;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.SplashScreen;
import com.galtara.services.CrossPromotionService;
import com.galtara.services.Environment;
import com.galtara.services.ListenerHolder;
import com.galtara.services.Logger;
import com.galtara.services.RemoteConfig;

import java.util.Map;

public final class BubbleGame extends Game {

  public static BubbleGame instance;

  public LevelRepository storage = new LevelRepository();
  /**
   * Once a version change is seen in create, this stays true for the rest of the process.
   */
  private static boolean updated;
  private Array<LifecycleListener> listeners = new Array<>();
  private Screen currentScreen;

  @Override
  public void create() {

    // In libGDX, log level 3 is debug and 0 turns logging off, so only test mode logs.
    Gdx.app.setLogLevel(Environment.isTestMode() ? 3 : 0);

    Map overrides = RemoteConfig.getOverrides();
    overrides.put("test_new_classic", "false");

    if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
      // Desktop runs also replace the cpmProbabilityKey and wadUrlKey values in the overrides.
      overrides.put(GameConfig.cpmProbabilityKey, "0.5");
      overrides.put(GameConfig.wadUrlKey, "http://203.0.113.14:8080/levels1.wad");
    }

    Logger.log("App create");

    String currentVersion = Environment.getInstance().getVersionName();
    String lastVersion = GamePreferences.getAppVersion();
    Logger.log("Current version: " + currentVersion + ", Last version: " + lastVersion);

    // Compares the version name with the value stored in preferences; on a change the new value is
    // saved and flushed at once.
    if (!currentVersion.equals(lastVersion)) {
      updated = true;
      new StringBuilder("Updated version from ")
              .append(GamePreferences.getAppVersion()).append(" to ")
              .append(Environment.getInstance().getVersionName());
      GamePreferences.getPrefs().putString("APP_VERSION", currentVersion);
      GamePreferences.getPrefs().flush();
    }

    // set instance for use in other screens
    BubbleGame.instance = this;

    Gdx.input.setCatchBackKey(true);

    // init assets - once per game session
    Assets.queueAssets();
    // Lets libGDX reload managed textures through the asset manager when the graphics context is
    // lost.
    Texture.setAssetManager(Assets.assetManager);

    setScreen(new SplashScreen(Assets.assetManager, new SplashScreen.Callback() {
      @Override
      public void onFinished() {
        Logger.log("App onDoneLoading");

        Assets.load();
        LevelUpdater.checkForUpdates();
        CrossPromotionService.restoreConfig();
        ServerUserPropertiesHandler.init();
        AdSettings.ensureInstance();
        EngagementTracker.ensureInstance();

        // When no listener is registered, a no-op one is installed, so the onEvent call below
        // never meets null.
        if (ListenerHolder.listener == null) {
          ListenerHolder.listener = new ListenerHolder.NoOpListener();
        }
        ListenerHolder.listener.onEvent();
        
        setScreen(new MainMenuScreen());

        // play bg music starting from zero volume
        if (GameConfig.musicEnabled) {
          MusicManager.play("music/background.mp3");
          // The volume is zeroed before fadeIn so the music ramps up from silence.
          MusicManager.setVolume(0);
          MusicManager.fadeIn();
        }

        // The screen set just above is a MainMenuScreen, and it is cast here to BaseMenuScreen.
        BaseMenuScreen screen = (BaseMenuScreen) BubbleGame.this.getScreen();
        TriggerPopup popup = new TriggerPopup(screen, RemoteConfig.getString("CROSSPROMOTION_APP_START_TAG_KEY_STRING"));
        screen.getRoot().addActor(popup);
        PopupManager.push(popup);
      }
    }));
  }

  public final void removeListener(LifecycleListener l) {
    listeners.removeValue(l, true);
  }

  public final void addListener(LifecycleListener l) {
    // Removing first, by identity, keeps each listener registered at most once, so it receives
    // each event only once.
    removeListener(l);
    listeners.add(l);
  }

  @Override
  public void pause() {
    Logger.log("App pause");
    super.pause();

    for (LifecycleListener l : listeners) {
      l.pause();
    }
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
  }

  @Override
  public void resume() {
    Logger.log("App resume");
    super.resume();
    this.currentScreen = this.getScreen();
    LevelParamManager.update();

    for (LifecycleListener l : listeners) {
      l.resume();
    }

    // The first matching branch wins, so a GameScreen that is also a BaseMenuScreen takes the first
    // branch.
    if (getScreen() instanceof BaseMenuScreen) {
      BaseMenuScreen screen = (BaseMenuScreen) getScreen();
      TriggerPopup popup = new TriggerPopup(screen, RemoteConfig.getString("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
      screen.getRoot().addActor(popup);
      PopupManager.push(popup);
    } else if (getScreen() instanceof GameScreen) {
      GameScreen screen = (GameScreen) getScreen();
      TriggerPopup popup = new TriggerPopup(screen.getController(), RemoteConfig.getString("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING"));
      screen.getRoot().addActor(popup);
      PopupManager.push(popup);
    }
  }

  @Override
  public void setScreen(final Screen screen) {
    // Disposal is deferred to a posted runnable because setScreen is often called from inside the
    // outgoing screen, as the splash callback does. Disposing it at once would free that screen
    // while its code is still running.
    final Screen previousScreen = this.getScreen();
    super.setScreen(screen);
    Gdx.app.postRunnable(new Runnable() {
      @Override
      public void run() {
        // The null check covers the first call, when no screen had been set yet.
        if (previousScreen != null)
          previousScreen.dispose();
      }
    });
  }

  @Override
  public void dispose() {
    Logger.log("App dispose");
    super.dispose();
    for (LifecycleListener l : listeners) {
      l.dispose();
    }
    listeners.clear();
    // Assets are disposed before the current screen, and any exception from either is swallowed so
    // shutdown completes.
    try {
      Assets.dispose();
      getScreen().dispose();
    } catch (Exception e) {
      // errors while shutting down are ignored
    }
  }

}
