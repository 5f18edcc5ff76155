/*
 * Manages one Image per Background constant, kept in an array indexed by ordinal. The calls must
 * run in order: getLoadedPaths marks each constant whose file exists and returns those paths,
 * those textures must then be loaded in Assets.assetManager, and loadSprites builds the images.
 * Only after that can addToGroup or addToStage attach one. Both add methods size and center the
 * picture with fitToScreen first, and addToStage also wraps it in a group whose transform fits the
 * viewport onto the screen.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.bubbles.screens.ViewportGroup;
import com.galtara.widget.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads background pictures and fits them to the screen
 */
public final class BackgroundManager {
  /**
   * Fixed when the class loads, from the enum, so the sprite array has exactly one slot per
   * constant.
   */
  private static int backgroundCount = Background.values().length;
  private static Image[] backgroundSprites;

  public static String[] getLoadedPaths() {
    List<String> result = new ArrayList<String>();
    for (int i = 0; i < backgroundCount; i++) {
      if (Gdx.files.internal(Background.values()[i].path).exists()) {
        // This flag is the only thing loadSprites and the add methods check, so a constant whose
        // file is missing stays unloaded and those methods skip it.
        Background.values()[i].loaded = true;
        result.add(Background.values()[i].path);
      }
    }
    return result.toArray(new String[0]);
  }

  public static void loadSprites() {
    // Slots of unloaded constants stay null; the add methods never read them because they check
    // loaded first.
    backgroundSprites = new Image[backgroundCount];
    for (int i = 0; i < backgroundCount; i++) {
      if (Background.values()[i].loaded) {
        TextureRegion region = new TextureRegion((Texture) Assets.assetManager.get(
                Background.values()[i].path));
        // Flips only vertically, and this same flipped region backs every later use of the image.
        region.flip(false, true);
        backgroundSprites[i] = new Image(region);
      }
    }
  }

  public enum Background {

    EXIT("backgrounds/exit.jpg"),
    GAME_COMPLETED("backgrounds/game-completed.jpg"),
    GAME_OVER("backgrounds/game-over.jpg"),
    GAME_WIN("backgrounds/game-win.jpg"),
    INGAME("backgrounds/ingame.jpg"),
    LEVELS_MENU("backgrounds/levels-menu.jpg"),
    MAIN_MENU("backgrounds/main-menu.jpg"),
    NEW_GAME("backgrounds/new-game.jpg"),
    RATE_US("backgrounds/rate-us.jpg");
    String path;
    private boolean loaded;

    private Background(String path) {
      this.path = path;
      loaded = false;
    }
  }

  private static void fitToScreen(Image background) {
    // increase to minimum
    if (background.getWidth() < GameConfig.MIN_WIDTH) {
      // Both dimensions are replaced, so an undersized picture takes the configured minimum size
      // even if its own aspect differs.
      background.setSize(GameConfig.MIN_WIDTH, GameConfig.MIN_HEIGHT);
    }
    Rectangle r = new Rectangle();
    Rectangle screen = new Rectangle();
    float screenWidth = Gdx.graphics.getWidth();
    float screenHeight = Gdx.graphics.getHeight();
    r.set(0,
            0,
            Viewport.width, background.getHeight());
    screen.set(0, 0, screenWidth, screenHeight);
    MathUtil.fitAspect(r, screen);
    // Grows the picture when the fitted height is below the screen height; it is never shrunk
    // here.
    float scale = screenHeight / r.height;
    if (scale > 1) {
      background.setSize(background.getWidth() * scale,
              background.getHeight() * scale);
    }
    // Centers the picture in viewport coordinates, so an oversized picture overflows evenly on
    // opposite sides.
    background.setPosition(Viewport.width / 2 - background.getWidth() / 2,
            Viewport.height / 2 - background.getHeight() / 2);
  }

  /**
   * Creates resolution-aware background picture and adds it to group
   * 
   * @param group
   * @param background  assuming background is loaded
   * @return returns true if background was loaded and was added to group
   */
  public static boolean addToGroup(Group group, Background background) {
    if (background.loaded) {
      fitToScreen(backgroundSprites[background.ordinal()]);
      // Each constant owns a single Image, so adding it here detaches it from any group it was in
      // before, since a scene2d actor has one parent.
      group.addActor(backgroundSprites[background.ordinal()]);
      return true;
    }
    return false;
  }

  public static boolean addToStage(Stage stage, Background background) {
    if (background.loaded) {
      fitToScreen(backgroundSprites[background.ordinal()]);
      ViewportGroup group;
      group = new ViewportGroup() {

        Matrix4 matrix = new Matrix4();
        Rectangle viewRect = new Rectangle();
        Rectangle screenRect = new Rectangle();

        @Override
        public Matrix4 getTransform() {
          float screenWidth = Gdx.graphics.getWidth();
          float screenHeight = Gdx.graphics.getHeight();
          viewRect.set(0, 0, Viewport.width, Viewport.height);
          screenRect.set(0, 0, screenWidth, screenHeight);
          MathUtil.fitAspect(viewRect, screenRect);
          // Centers the fitted rectangle; for example, a fitted width of 900 on a 1080-pixel
          // screen gives x = 90, leaving a 90-pixel bar on each side.
          viewRect.x = (screenWidth - viewRect.width) / 2;
          viewRect.y = (screenHeight - viewRect.height) / 2;
          MathUtil.setLinearMap(matrix,
                  Viewport.width, Viewport.height,
                  viewRect.x, viewRect.y,
                  viewRect.x + viewRect.width, viewRect.y + viewRect.height
          );
          return matrix;
        }
      };
      group.addActor(backgroundSprites[background.ordinal()]);
      stage.addActor(group);
      return true;
    }
    return false;
  }
}
