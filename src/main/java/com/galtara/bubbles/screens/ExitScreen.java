package com.galtara.bubbles.screens;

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

/**
 * Exit confirmation screen; when exit is not allowed by the config it quits immediately instead of
 * asking.
 */
public final class ExitScreen extends BaseScreen2 {

    @Override
    protected final void onBackPressed() {
    }

    @Override
    protected final void buildContent(com.badlogic.gdx.scenes.scene2d.e root) {
        if (!GameConfig.exitAllowed) {
            // The main menu background is still added so the root group is not left empty for the
            // frames before the app actually closes.
            Gdx.app.exit();                                        // exit the app
            BackgroundManager.addToGroup(root, BackgroundManager.Background.MAIN_MENU);
            return;
        }

        // Registered as OTHER with zero ids because this screen belongs to no game mode or level.
        ScreenTracker.getInstance().setScreen(ScreenTracker.Screen.OTHER, 0, 0);

        //add background
        boolean hasExitBg = BackgroundManager.addToGroup(root, BackgroundManager.Background.EXIT);
        // Without an exit background image, the in-game background is used and the title label is
        // drawn separately; an exit background is assumed to carry its own title.
        if (!hasExitBg) {
            BackgroundManager.addToGroup(root, BackgroundManager.Background.INGAME);

            com.badlogic.gdx.scenes.scene2d.ui.c titleLabel = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.b.i(Assets.skin.atlas.findRegion("exit/exit-lbl")));
            // Centres the label on a 480-wide layout: a 200-wide label lands at x = 140.
            titleLabel.a(240 - titleLabel.f() / 2, 200);
            root.b(titleLabel);
        }

        //add buttons
        final com.badlogic.gdx.scenes.scene2d.ui.c yesBtn = ButtonFactory.createButton("exit/yes-btn", GameConfig.yesButtonX, GameConfig.yesButtonY);
        // Yes quits the app; No returns to the main menu.
        yesBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                Gdx.app.exit();
            }
        });
        final com.badlogic.gdx.scenes.scene2d.ui.c noBtn = ButtonFactory.createButton("exit/no-btn", GameConfig.noButtonX, GameConfig.noButtonY);
        noBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
            @Override
            public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                BubbleGame.instance.setScreen(new MainMenuScreen());
            }
        });

        if (GameConfig.shareEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.c shareBtn = ButtonFactory.createButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
            shareBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
                @Override
                public final void a(com.badlogic.gdx.scenes.scene2d.f event) {
                    ActionHolder.fire();
                }
            });
            root.b(shareBtn);
        }

        // The promo group is added even when no ad or banner is available, so it may stay empty.
        if (GameConfig.crossPromoEnabled) {
            com.badlogic.gdx.scenes.scene2d.e promoGroup = new com.badlogic.gdx.scenes.scene2d.e();

            final CrossPromotionService.Ad ad = CrossPromotionService.pickAd();
            if (ad != null) {
                final CrossPromotionService.Ad.Banner banner = ad.nextBanner();

                if (banner != null) {
                    final com.badlogic.gdx.scenes.scene2d.ui.Image promoBtn = banner.actor;

                    final CrossPromotionAnalytics.CrossPromotionData data = new CrossPromotionAnalytics.CrossPromotionData(ad.campaignName, banner.campaign);
                    // The impression is reported when the banner is built, not when it becomes
                    // visible.
                    CrossPromotionAnalytics.sendCrossPromotionData("see_promo", data);

                    float scale = GameConfig.crossPromoScale;
                    // The banner is scaled before centring, so the centring below uses the scaled
                    // width.
                    promoBtn.b(promoBtn.f() * scale, promoBtn.g() * scale);
                    promoBtn.a(Viewport.width / 2.0F - promoBtn.f() / 2, GameConfig.crossPromoY);

                    promoBtn.a(new com.badlogic.gdx.scenes.scene2d.b.b() {
                        @Override
                        public void a(com.badlogic.gdx.scenes.scene2d.f event) {
                            Gdx.net.openURI(banner.url);

                            CrossPromotionAnalytics.sendCrossPromotionData("click_promo", data);

                            AnalyticsHolder.logSelectContent("CrossPromotionEnter", ad.campaignName);
                        }
                    });
                    ButtonFactory.attachClickSound(promoBtn);
                    promoGroup.b(promoBtn);
                }
            }
            root.b(promoGroup);
        }

        // Yes and No are added last so they draw above the share button and the promo banner.
        root.b(yesBtn);
        root.b(noBtn);
    }
}
