/*
 * A popup shown at game start that may display a cross-promotion. A static counter shared by all
 * instances limits the promotion to every Nth start. It is skipped on the first recorded start,
 * when the interval is zero, and when ad-free has been bought. A dispose listener resets the
 * counter and restores the screen.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GamePreferences;
import com.galtara.bubbles.gameplay.EventDispatcher;
import com.galtara.bubbles.screens.LifecycleAdapter;
import com.galtara.bubbles.widgets.CrossPromotion;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.event.BaseEvent;
import com.galtara.services.MockPurchases;
import com.galtara.services.RemoteConfig;

final public class StartPromoPopup extends Popup {
    /**
     * Shared by all instances and reset to 0 when the game is disposed.
     */
    private static long startCount = 0;
    private boolean skipPromo;
    private boolean hasShown = false;

    public StartPromoPopup(final MessageLifecycle screen) {
        super(screen);
        LifecycleAdapter disposeListener = new LifecycleAdapter() {
            @Override
            public final void dispose() {
                startCount = 0;
                screen.onShow();
                BubbleGame.instance.removeListener(this);
            }
        };
        BubbleGame.instance.addListener(disposeListener);

        // The stored flag defaults to true and is then set to false, so only the first instance
        // made without the stored flag skips the promotion.
        skipPromo = GamePreferences.getPrefs().getBoolean("GameStartCrossPromotionPopup", true);
        GamePreferences.getPrefs().putBoolean("GameStartCrossPromotionPopup", false);
    }

    @Override
    final void enter(BaseEvent event) {
        long startCountInterval = RemoteConfig.getLong("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG");
        // Shows only when the counter is a multiple of the interval. With interval 3, counts 0, 3
        // and 6 show the promotion and 1, 2, 4 and 5 skip it.
        if (startCountInterval == 0 || startCount % startCountInterval != 0 || skipPromo || GamePreferences.getPrefs()
                .getBoolean(MockPurchases.Product.FREE_ADS.sku, false)) {
            // super.enter() was not called here, so the popup is inactive. remove() returns false
            // without calling exit(), and the actor is taken off its parent directly.
            PopupManager.remove(this);
            remove();
        } else {
            super.enter(event);

            if (!CrossPromotion.showCrossPromotion(RemoteConfig.getString("CROSSPROMOTION_GAME_START_TAG_KEY_STRING"), this, true)) {
                // The popup is active at this point, so removal runs exit(). The early return
                // means the counter is not advanced when the promotion fails to show.
                PopupManager.remove(this);
                return;
            }
        }

        ++startCount;
    }

    @Override
    final void exit() {
        remove();
        super.exit();
    }

    /**
     * Each event builds a new popup, adds it to the parent, and pushes it, which calls enter().
     */
    public static EventDispatcher.Listener startListener(final MessageLifecycle screen, final Group parent) {
        return new EventDispatcher.Listener() {
            @Override
            public final void onEvent(BaseEvent event) {
                StartPromoPopup startPromoPopup = new StartPromoPopup(screen);
                parent.addActor(startPromoPopup);
                PopupManager.push(startPromoPopup);
            }
        };
    }
}
