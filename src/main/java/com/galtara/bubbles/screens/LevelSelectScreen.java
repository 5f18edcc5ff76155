/*
 * Paged grid of level buttons shared by concrete level pickers, which supply the level count, the
 * unlocked index and what a click does. buildContent adds the backdrop and the two page arrows
 * once, opens on the page holding the unlocked level, and then buildPage fills pageGroup while
 * updateArrows shows the arrows that lead to existing pages. currentPage is the state the arrows
 * and both methods share; an arrow click changes it, then rebuilds the page and refreshes the
 * arrows in that order.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.services.AdManager;
import com.galtara.services.Environment;
import com.galtara.services.MockPurchases;

public abstract class LevelSelectScreen extends BaseMenuScreen {

    /**
     * Zero-based page on screen; it is not clamped anywhere here, so updateArrows hiding the arrow
     * at each end is what keeps it within the pages.
     */
    int currentPage;
    Group root;

    /**
     * Holds only the current page's buttons and labels, so buildPage can clear it without touching
     * the backdrop or the arrows.
     */
    Group pageGroup;
    Image prevButton;
    Image nextButton;

    @Override
    protected void onBackPressed() {
        // Back first closes the topmost popup; only when there is none does it return to the main
        // menu.
        if (!PopupManager.closeTop()) {
            BubbleGame.instance.setScreen(new MainMenuScreen());
        }
    }


    /**
     * Grid geometry is copied from GameConfig when the screen object is created, so later changes
     * to those config values do not reach an existing screen.
     */
    int gridY = GameConfig.levelGridY;
    int rows = GameConfig.levelGridRows;
    int columns = GameConfig.levelGridColumns;

    int cellSpacingX = GameConfig.levelGapX;
    int cellSpacingY = GameConfig.levelGapY;
    int cellSize = GameConfig.levelButtonSize;
    float gridX = GameConfig.levelGridX;

    Skin skin = Assets.skin;

    @Override
    public final void buildContent(Group root) {
        // The ad-free flag is read under the product's sku with a default of false, so the banner
        // is hidden whenever that flag is missing or false.
        if (!GamePreferences.getPrefs().getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            AdManager.setBannerVisible(false);
        }

        pageGroup = new Group();
        this.root = root;

        // When addToGroup returns false, a challenge label image is centred on x 240 at y 30 in
        // its place.
        if (!BackgroundManager.addToGroup(this.root, BackgroundManager.Background.LEVELS_MENU)) {
            Image challangeLbl = new Image(
                    new TextureRegionDrawable(Assets.skin.atlas
                            .findRegion("levels/level-challange-lbl")));

            challangeLbl.setPosition(240.0f - challangeLbl.getWidth() / 2, 30f);
            this.root.addActor(challangeLbl);
        }

        // Created at the origin and moved below once its width is known, because the left arrow's
        // x subtracts that width.
        prevButton = ButtonFactory.createButton("levels/slider-prev-level-btn",
                0, 0);
        prevButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                // No bound check here; updateArrows hides this arrow on page 0, which stops the
                // page going negative.
                currentPage--;
                buildPage(currentPage);
                updateArrows();
            }
        });
        // The two arrows sit either side of a gap of GameConfig.pageArrowGap centred on the
        // viewport; prev is shifted left by its own width.
        prevButton.setPosition(Viewport.width / 2.0f - GameConfig.pageArrowGap / 2
                - prevButton.getWidth(), GameConfig.pageArrowY);

        nextButton = ButtonFactory.createButton("levels/slider-next-level-btn",
                0, GameConfig.pageArrowY);
        nextButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                currentPage++;
                buildPage(currentPage);
                updateArrows();
            }
        });
        nextButton.setPosition(Viewport.width / 2.0f + GameConfig.pageArrowGap / 2, GameConfig.pageArrowY);

        // Both arrows start hidden; the updateArrows call at the end of this method sets their
        // real visibility.
        prevButton.visible = false;
        nextButton.visible = false;

        this.root.addActor(pageGroup);
        this.root.addActor(prevButton);
        this.root.addActor(nextButton);
        // Opens on the page holding the unlocked level; with 12 buttons per page, an unlocked
        // index of 12 opens page 1.
        currentPage = lastPageIndex();
        buildPage(lastPageIndex());
        updateArrows();

        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);
    }

    public void updateArrows() {
        // Page 0 shows next only when the levels do not all fit on it.
        if (currentPage <= 0) {
            prevButton.visible = false;
            nextButton.visible = getLevelCount() > columns * rows;
        } else {

            // Index of the last page, ceil(count / perPage) - 1: with 12 per page, 30 levels give
            // 2 and 24 levels give 1.
            int lastIndex = getLevelCount() % (columns * rows) != 0
                    ? getLevelCount() / (columns * rows) : getLevelCount() / (columns * rows) - 1;

            if (currentPage == lastIndex) {
                prevButton.visible = true;
                nextButton.visible = false;
            } else {
                prevButton.visible = true;
                nextButton.visible = true;
            }
        }
    }

    public void buildPage(int page) {

        // Removes the previous page's actors before the new page is added.
        pageGroup.clear();

        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {

                // Row-major numbering: with 4 columns and 3 rows, page 1, row 2, column 1 gives 12
                // + 8 + 1 = 21.
                int levelIndex = (page * rows * columns + j * columns + i);

                // Cells past the last level on the final page stay empty.
                if (levelIndex < getLevelCount()) {

                    Group levelGroup = null;

                    // Levels below the unlocked index show as complete, the unlocked one as new,
                    // and later ones as locked, which are clickable only in test mode.
                    if (levelIndex < getUnlockedLevel()) {
                        levelGroup =
                                createLevelButton(levelIndex, "levels/level-complete-btn", true);
                    } else if (levelIndex == getUnlockedLevel()) {
                        levelGroup = createLevelButton(levelIndex, "levels/level-new-btn", true);
                    } else {
                        levelGroup = createLevelButton(levelIndex, "levels/level-lock-btn",
                                Environment.isTestMode());
                    }

                    // Column i moves along x by cellSize plus cellSpacingX per step; row j moves
                    // along y by cellSize plus cellSpacingY.
                    Vector2 position =
                            new Vector2(gridX + (cellSize + cellSpacingX) * i,
                                    gridY + (cellSize + cellSpacingY) * j);

                    levelGroup.setPosition(position.x, position.y);

                    Label.LabelStyle labelStyle = new Label.LabelStyle();

                    labelStyle.font = Assets.titleFont;

                    Label labelText;
                    // Each button state has its own config flag for showing the 1-based number;
                    // when that flag is off, an empty label is still added.
                    if ((levelIndex < getUnlockedLevel() && GameConfig.showPassedLevelNumbers)
                            || (levelIndex == getUnlockedLevel() && GameConfig.showCurrentLevelNumber)
                            || levelIndex > getUnlockedLevel() && GameConfig.showLockedLevelNumbers) {

                        labelText = new Label(String.valueOf(levelIndex + 1), labelStyle);
                    } else {
                        labelText = new Label("", labelStyle);
                    }
                    // The label ignores touches, so a tap on the number reaches the button beneath
                    // it.
                    labelText.touchable = Touchable.disabled;
                    labelText.setPosition(position.x + levelGroup.getWidth() / 2 - labelText
                            .getWidth() / 2, position.y + GameConfig.levelLabelOffsetY);

                    pageGroup.addActor(levelGroup);
                    pageGroup.addActor(labelText);
                }

            }
        }
    }

    /**
     * Wraps the button image in a group sized to it, so buildPage can centre the label on the
     * group's width; a disabled button keeps its listener but receives no touches.
     */
    private Group createLevelButton(final int levelIndex, String texturePath,
                                    final boolean enabled) {
        Image levelButton = ButtonFactory.createButton(texturePath, 0, 0);

        Group levelGroup = new Group();

        levelButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                // Passes the 1-based level number, not the grid index.
                onLevelSelected(levelIndex + 1);
            }
        });
        levelButton.touchable = enabled ? Touchable.enabled : Touchable.disabled;

        levelGroup.addActor(levelButton);
        levelGroup.setWidth(levelButton.getWidth());
        levelGroup.setHeight(levelButton.getHeight());

        return levelGroup;
    }


    /**
     * Receives the 1-based level number of the clicked button.
     */
    public abstract void onLevelSelected(int levelIndex);

    /**
     * Zero-based index of the first level not yet completed; every lower index is drawn as
     * complete.
     */
    public abstract int getUnlockedLevel();

    public abstract int getLevelCount();


    // Page that holds the first level after the last unlocked one
    private int lastPageIndex() {
        // Yields the page of the unlocked index: with 12 per page, 11 gives 12 % 12 == 0 and so
        // page 0, while 12 gives 13 / 12 = page 1.
        if ((getUnlockedLevel() + 1) % (columns * rows) == 0) {
            return (getUnlockedLevel() + 1) / (columns * rows) - 1;
        }
        return (getUnlockedLevel() + 1) / (columns * rows);
    }

}
