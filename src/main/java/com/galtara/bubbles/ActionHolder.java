/*
 * Holds one global Action and runs it on fire(), installing a do-nothing NoOpAction first whenever
 * none has been set.
 */
package com.galtara.bubbles;

public final class ActionHolder {

    public static Action current;

    public static void fire() {
        if (current == null) {
            current = new NoOpAction();
        }

        current.run();
    }

    public interface Action {
        void run();
    }

    public static final class NoOpAction implements Action {
        @Override
        public void run() {
        }
    }
}
