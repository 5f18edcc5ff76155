package com.galtara.bubbles.widgets;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.scenes.scene2d.b.b;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.i;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.utils.aj;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.popup.Popup;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.bubbles.screens.BaseScreen;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.CrossPromotionService;
import com.badlogic.gdx.Gdx;

public final class CrossPromotion {

	/**
	 * Returns false, and removes the popup, when no ad or banner is available for the tag;
	 * otherwise fills the popup and returns true.
	 */
	public static boolean showCrossPromotion(String tag, final Popup popup, boolean animated) {
		final CrossPromotionService.Ad ad = CrossPromotionService.pickAdForTag(tag);
		show: {
			if (ad == null) break show;

			final CrossPromotionService.Ad.Banner banner = ad.nextBanner();
			if (banner == null) break show;

			AnalyticsHolder.logSelectContent("CrossPromotionShow", ad.campaignName);

			c backdrop = new c(Assets.background);
			// The backdrop spans three screens in each direction starting one screen off, so it
			// covers the view whatever the offset.
			backdrop.a(-GameConfig.designWidth, -GameConfig.designHeight);
			backdrop.b(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
			backdrop.f_3 = i.a;

			final com.badlogic.gdx.scenes.scene2d.ui.Image bannerActor = banner.actor;

			// Shrinks only banners wider than the viewport minus both margins; narrower ones keep
			// scale 1.
			float scale = bannerActor.f() >= Viewport.width - 2 * GameConfig.crossPromoMargin ?
					(Viewport.width - 2 * GameConfig.crossPromoMargin) / bannerActor.f() : 1.0f;
			bannerActor.d(scale);
			bannerActor.a(Viewport.width / 2.0f - bannerActor.f() / 2.0f, Viewport.height / 2.0f - bannerActor.g() / 2.0f);

			final e root = new e();
			final e content = new e();
			root.f_3 = i.a;

			final c closeButton = ButtonFactory.createButton("x-btn", bannerActor.i_3, bannerActor.j_3);
			// The close button sits over the banner's corner, overlapping by a third of its own
			// size.
			closeButton.a(bannerActor.i_3 - closeButton.f() / 3.0f, bannerActor.j_3 - closeButton.g() / 3.0f);
			content.f_3 = i.c;
			content.b(bannerActor);
			content.b(closeButton);

			content.b(Viewport.width, Viewport.height);
			content.c(Viewport.width / 2.0f, Viewport.height / 2.0f);
			if (animated) {
				content.a(com.badlogic.gdx.scenes.scene2d.a.a.b(1.0f, 1.0f, 0.3f, null));
				content.d(0.0f, 0.0f);
			}

			root.b(backdrop);
			root.b(content);
			root.a(0.0f, 0.0f, Viewport.width, Viewport.height);

			// Touch handlers are attached only after a short delay
			new aj().a(new aj.a() {

				@Override
				public final void run() {
					root.a(new b() {
						@Override
						public final void a(f event) {
							popup.getScreen().onMessage("touch_handled");
							root.b();
							PopupManager.remove(popup);
						}
					});

					bannerActor.a(new b() {
						@Override
						public final void a(f event) {
							popup.getScreen().onMessage("touch_handled");
							Gdx.net.openURI(banner.url);
							PopupManager.remove(popup);
							AnalyticsHolder.logSelectContent("CrossPromotionEnter", ad.campaignName);
						}
					});
				}
			}, 0.3f);

			// Pausing the app closes the promotion and unregisters this listener, so a link opened
			// in a browser leaves no popup behind.
			final LifecycleListener screen = new BaseScreen() {

				@Override
				public final void pause() {
					PopupManager.remove(popup);
					root.b();
					BubbleGame.instance.ensureListener(this);
				}
			};

			closeButton.a(new b() {
				@Override
				public final void a(f event) {
					root.b();
					popup.getScreen().onMessage("touch_handled");
					PopupManager.remove(popup);
					BubbleGame.instance.ensureListener(screen);
				}
			});

			// Added before the popup is shown; the close button removes it again.
			BubbleGame.instance.addListener(screen);

			popup.b(root);
			return true;
		}
		PopupManager.remove(popup);
		return false;
	}
}
