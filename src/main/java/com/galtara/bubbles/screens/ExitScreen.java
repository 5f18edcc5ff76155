/*
 * Builds the content of the exit-confirmation menu. When GameConfig.exitAllowed is false, it asks
 * the app to exit and only adds the main-menu background. Otherwise it records the screen, draws
 * the exit background, or the in-game background with a title image if no exit background is
 * added, and then adds yes and no buttons. A share button and a cross-promotion banner are added
 * as well when their config flags are set. Each button's behaviour lives in its own click
 * listener.
 */
package com.galtara.bubbles.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.ActionHolder;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundManager;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.CrossPromotionAnalytics;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.ScreenTracker;
import com.galtara.bubbles.widgets.ButtonFactory;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.CrossPromotionService;
import com.badlogic.gdx.Gdx;

public final class ExitScreen extends BaseMenuScreen {

    /**
     * Left empty, so the back key does nothing on this screen; the player must choose yes or no.
     */
    @Override
    protected final void onBackPressed() {
    }

    @Override
    protected final void buildContent(Group root) {
        if (!GameConfig.exitAllowed) {
            Gdx.app.exit();                                        // exit the app
            // Gdx.app.exit does not return early from this method, so the group still gets a
            // background for any frames drawn before the app closes.
            BackgroundManager.addToGroup(root, BackgroundManager.Background.MAIN_MENU);
            return;
        }

        // The screen is tracked as OTHER with both numeric arguments set to zero.
        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);

        //add background
        boolean hasExitBg = BackgroundManager.addToGroup(root, BackgroundManager.Background.EXIT);
        // addToGroup reports whether an exit background was added; when it was not, the in-game
        // background and a separate title image are used instead.
        if (!hasExitBg) {
            BackgroundManager.addToGroup(root, BackgroundManager.Background.INGAME);

            Image titleLabel = new Image(new TextureRegionDrawable(Assets.skin.atlas.findRegion("exit/exit-lbl")));
            // Centres the title on x = 240; for example, a 200-pixel-wide image is placed at x =
            // 140, y = 200.
            titleLabel.setPosition(240 - titleLabel.getWidth() / 2, 200);
            root.addActor(titleLabel);
        }

        //add buttons
        final Image yesBtn = ButtonFactory.createButton("exit/yes-btn", GameConfig.yesButtonX, GameConfig.yesButtonY);
        yesBtn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                Gdx.app.exit();
            }
        });
        // No discards this screen's choice and returns to a freshly built main menu.
        final Image noBtn = ButtonFactory.createButton("exit/no-btn", GameConfig.noButtonX, GameConfig.noButtonY);
        noBtn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                BubbleGame.instance.setScreen(new MainMenuScreen());
            }
        });

        // The share button is only created when sharing is enabled; a click just calls
        // ActionHolder.fire.
        if (GameConfig.shareEnabled) {
            Image shareBtn = ButtonFactory.createButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
            shareBtn.addListener(new ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    ActionHolder.fire();
                }
            });
            root.addActor(shareBtn);
        }

        // The promo group is added to the root even when no ad or banner is available, and in that
        // case it stays empty.
        if (GameConfig.crossPromoEnabled) {
            Group promoGroup = new Group();

            final CrossPromotionService.Ad ad = CrossPromotionService.pickAd();
            if (ad != null) {
                final CrossPromotionService.Ad.Banner banner = ad.nextBanner();

                if (banner != null) {
                    final Image promoBtn = banner.actor;

                    final CrossPromotionAnalytics.CrossPromotionData data = new CrossPromotionAnalytics.CrossPromotionData(ad.campaignName, banner.campaign);
                    // A see_promo event is sent each time this content is built with a banner,
                    // while click_promo is sent on every click.
                    CrossPromotionAnalytics.sendCrossPromotionData("see_promo", data);

                    float scale = GameConfig.crossPromoScale;
                    // Scales the banner, then centres it horizontally; for example, 200x100 at
                    // scale 0.8 becomes 160x80, placed at x = Viewport.width / 2 - 80.
                    promoBtn.setSize(promoBtn.getWidth() * scale, promoBtn.getHeight() * scale);
                    promoBtn.setPosition(Viewport.width / 2.0F - promoBtn.getWidth() / 2, GameConfig.crossPromoY);

                    promoBtn.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event) {
                            Gdx.net.openURI(banner.url);

                            CrossPromotionAnalytics.sendCrossPromotionData("click_promo", data);

                            AnalyticsHolder.logSelectContent("CrossPromotionEnter", ad.campaignName);
                        }
                    });
                    ButtonFactory.attachClickSound(promoBtn);
                    promoGroup.addActor(promoBtn);
                }
            }
            root.addActor(promoGroup);
        }

        // The yes and no buttons are added last, so they draw above the backgrounds, the share
        // button and the promo banner.
        root.addActor(yesBtn);
        root.addActor(noBtn);
    }
}
