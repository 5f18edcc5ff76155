/*
 * Base class for popups as scene2d groups. It tracks whether the popup is active and tells its
 * screen to hide on enter and show again on exit. The active flag makes each enter() match at most
 * one onShow().
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.widgets.MessageLifecycle;
import com.galtara.event.BaseEvent;

abstract public class Popup extends Group {
    protected boolean active = false;
    protected MessageLifecycle screen;

    public Popup() {
        // With no screen, enter() and exit() would throw on the null screen.
        this.screen = null;
    }

    public Popup(MessageLifecycle screen) {
        this.screen = screen;
    }

    void showWithoutEvent() {
        enter(null);
    }

    void enter(BaseEvent event) {
        this.screen.onHide();

        active = true;
    }

    public final MessageLifecycle getScreen() {
        return this.screen;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Guarded by active, so repeated exits call onShow() once per enter.
     */
    void exit() {
        if (active) {
            active = false;
            this.screen.onShow();
        }
    }
}
