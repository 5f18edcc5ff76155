/*
 * Keeps a lazily created singleton stack of open popups. Pushing enters a popup. Closing or
 * removing a popup takes it off the stack, and the popup's exit() runs only if it is still active.
 * Popups are compared by identity, so equal but distinct instances are treated as different.
 */
package com.galtara.bubbles.popup;

import com.badlogic.gdx.utils.Array;

public final class PopupManager {
    private static PopupManager instance;
    private Array<Popup> stack;

    private static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }

        return instance;
    }

    private PopupManager() {
        stack = new Array<Popup>();
    }

    /**
     * The top entry is popped even when it is inactive. true is returned only if an active popup
     * was actually exited.
     */
    public static boolean closeTop() {
        PopupManager inst = getInstance();
        if (inst.stack.size > 0) {
            Popup top = inst.stack.pop();
            if (top.isActive()) {
                top.exit();
                return true;
            }
        }

        return false;
    }

    public static void closeAll() {
        PopupManager inst = getInstance();
        while (inst.stack.size > 0) {
            Popup top = inst.stack.pop();
            if (top.isActive()) {
                top.exit();
            }
        }
    }

    public static void push(Popup popup) {
        PopupManager inst = getInstance();
        // A popup already on the stack is moved to the top rather than added twice, and it is
        // entered again.
        if (inst.stack.contains(popup, true)) {
            inst.stack.removeValue(popup, true);
        }

        inst.stack.add(popup);
        popup.enter(null);
    }

    /**
     * Removes the popup from any position in the stack. Returns false if the stack is empty, the
     * popup is absent, or it was not active.
     */
    public static boolean remove(Popup popup) {
        PopupManager inst = getInstance();
        if (inst.stack.size > 0) {
            if (inst.stack.removeValue(popup, true)) {
                if (popup.isActive()) {
                    popup.exit();
                    return true;
                }
            }
        }

        return false;
    }
}
