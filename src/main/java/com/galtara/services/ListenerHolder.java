package com.galtara.services;

/** Class which holds a static listener. */
public final class ListenerHolder {

    /** Listener in use. */
    public static Listener listener;


    /** Listeners interface. */
    public interface Listener {
        /**
         * Called with no arguments; any state the listener needs must live in the listener itself.
         */
        void onEvent();
    }

    public static final class NoOpListener implements Listener {
        @Override
        public final void onEvent() {
        }
    }
}
