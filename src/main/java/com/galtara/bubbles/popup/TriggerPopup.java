/*
 * A popup that shows the cross-promotion registered under a trigger key. If the promotion cannot
 * be shown, it closes itself straight away. A game-pause listener closes it through PopupManager.
 * exit() detaches the popup from its parent and unregisters that listener before restoring the
 * screen.
 */
package com.galtara.bubbles.popup;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.screens.LifecycleAdapter;
import com.galtara.bubbles.widgets.CrossPromotion;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.event.BaseEvent;

public final class TriggerPopup extends Popup {
    protected String triggerKey;
    private LifecycleAdapter pauseListener;

    public TriggerPopup(final MessageLifecycle screen, String triggerKey) {
        super(screen);
        this.triggerKey = triggerKey;

        pauseListener = new LifecycleAdapter() {
            @Override
            public final void pause() {
                // Closing through the manager runs exit() if the popup is active, and the listener
                // then unregisters itself.
                PopupManager.remove(TriggerPopup.this);
                BubbleGame.instance.removeListener(this);
            }
        };
        BubbleGame.instance.addListener(pauseListener);
    }

    @Override
    final void enter(BaseEvent event) {
        super.enter(event);

        // The popup is already active, so removal here runs exit() and brings the screen back.
        if (!CrossPromotion.showCrossPromotion(triggerKey, this, false)) {
            PopupManager.remove(this);
        }
    }

    @Override
    final void exit() {
        remove();
        BubbleGame.instance.removeListener(pauseListener);
        super.exit();
    }

}
