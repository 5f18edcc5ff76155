/*
 * Fills a given popup with a cross-promotion banner. It picks an ad for the tag and takes its next
 * banner. It then builds a dimming backdrop, the banner scaled to fit the viewport width, and a
 * close button. It returns true when shown. If there is no ad or banner, it removes the popup and
 * returns false. Taps on the backdrop and banner only start working after 0.3 s. Closing, tapping
 * or pausing the app all remove the popup.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.popup.Popup;
import com.galtara.bubbles.popup.PopupManager;
import com.galtara.bubbles.screens.LifecycleAdapter;
import com.galtara.bubbles.screens.Viewport;
import com.galtara.services.AnalyticsHolder;
import com.galtara.services.CrossPromotionService;
import com.badlogic.gdx.Gdx;

public final class CrossPromotion {

	public static boolean showCrossPromotion(String tag, final Popup popup, boolean animated) {
		final CrossPromotionService.Ad ad = CrossPromotionService.pickAdForTag(tag);
		// Any break show skips the rest of the block and ends at the popup removal and false
		// return.
		show: {
			if (ad == null) break show;

			final CrossPromotionService.Ad.Banner banner = ad.nextBanner();
			if (banner == null) break show;

			AnalyticsHolder.logSelectContent("CrossPromotionShow", ad.campaignName);

			Image backdrop = new Image(Assets.background);
			backdrop.setPosition(-GameConfig.designWidth, -GameConfig.designHeight);
			backdrop.setSize(GameConfig.designWidth * 3.0f, GameConfig.designHeight * 3.0f);
			backdrop.touchable = Touchable.enabled;

			final Image bannerActor = banner.actor;

			// Wide banners shrink to fit inside the margins. With a viewport of 480, a margin of
			// 20 and a 600-wide banner, the scale is 440/600, about 0.73. Narrower banners keep
			// scale 1.
			float scale = bannerActor.getWidth() >= Viewport.width - 2 * GameConfig.crossPromoMargin ?
					(Viewport.width - 2 * GameConfig.crossPromoMargin) / bannerActor.getWidth() : 1.0f;
			bannerActor.setScale(scale);
			bannerActor.setPosition(Viewport.width / 2.0f - bannerActor.getWidth() / 2.0f, Viewport.height / 2.0f - bannerActor.getHeight() / 2.0f);

			final Group root = new Group();
			final Group content = new Group();
			root.touchable = Touchable.enabled;

			final Image closeButton = ButtonFactory.createButton("x-btn", bannerActor.x, bannerActor.y);
			// The button sits a third of its size left of and below the banner's position,
			// overlapping the banner's bottom-left corner.
			closeButton.setPosition(bannerActor.x - closeButton.getWidth() / 3.0f, bannerActor.y - closeButton.getHeight() / 3.0f);
			// Taps outside the banner and button pass through content to the root and its
			// backdrop.
			content.touchable = Touchable.childrenOnly;
			content.addActor(bannerActor);
			content.addActor(closeButton);

			content.setSize(Viewport.width, Viewport.height);
			content.setOrigin(Viewport.width / 2.0f, Viewport.height / 2.0f);
			if (animated) {
				// The content grows from scale 0 to full size over 0.3 s about its centre. The
				// action only starts on the next act, so the zero scale set after it applies
				// first.
				content.addAction(Actions.scaleTo(1.0f, 1.0f, 0.3f, null));
				content.setScale(0.0f, 0.0f);
			}

			root.addActor(backdrop);
			root.addActor(content);
			root.setBounds(0.0f, 0.0f, Viewport.width, Viewport.height);

			// Touch handlers are attached only after a short delay
			new Timer().scheduleTask(new Timer.Task() {

				@Override
				public final void run() {
					// Until this runs, a tap on the backdrop or banner does nothing. Once added, a
					// tap tells the popup's screen the touch was handled, then removes the overlay
					// and the popup.
					root.addListener(new ClickListener() {
						@Override
						public final void clicked(InputEvent event) {
							popup.getScreen().onMessage("touch_handled");
							root.remove();
							PopupManager.remove(popup);
						}
					});

					bannerActor.addListener(new ClickListener() {
						@Override
						public final void clicked(InputEvent event) {
							popup.getScreen().onMessage("touch_handled");
							// Opens the banner's URL through the platform, then removes the popup
							// and logs the entry.
							Gdx.net.openURI(banner.url);
							PopupManager.remove(popup);
							AnalyticsHolder.logSelectContent("CrossPromotionEnter", ad.campaignName);
						}
					});
				}
			}, 0.3f);

			// If the app pauses while the banner is shown, the popup and overlay are removed. The
			// listener unregisters itself so it fires only once.
			final LifecycleListener pauseListener = new LifecycleAdapter() {

				@Override
				public final void pause() {
					PopupManager.remove(popup);
					root.remove();
					BubbleGame.instance.removeListener(this);
				}
			};

			closeButton.addListener(new ClickListener() {
				@Override
				public final void clicked(InputEvent event) {
					root.remove();
					popup.getScreen().onMessage("touch_handled");
					PopupManager.remove(popup);
					// The close button also unregisters the pause listener, so a later pause does
					// not touch the removed popup.
					BubbleGame.instance.removeListener(pauseListener);
				}
			});

			BubbleGame.instance.addListener(pauseListener);

			popup.addActor(root);
			return true;
		}
		PopupManager.remove(popup);
		return false;
	}
}
