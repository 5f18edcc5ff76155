package com.galtara.services;

import com.badlogic.gdx.utils.Array;

/**
 * Holds the provider of the user's token and the listeners for token refreshes
 */
public final class TokenManager {
    /**
     * Static and public, so any code can replace the provider; getProvider only fills it in when
     * it is still null.
     */
    public static TokenProvider provider;

    /**
     * Returns the token provider, creating a default one without a token if none is set
     */
    public static TokenProvider getProvider() {
        // Lazy default whose getToken always returns null, so callers never get a null provider
        // but must handle a null token.
        if (provider == null) {
            provider = new TokenProvider() {
                @Override
                public String getToken() {
                    return null;
                }
            };
        }
        return provider;
    }

    /*
    REFRESH LISTENERS
     */
    public static Array<TokenRefreshListener> refreshListeners;

    public interface TokenRefreshListener {
        void onTokenRefresh();
    }

    public static abstract class TokenProvider {
        public abstract String getToken();

        public static void notifyRefresh() {
            // With no listener collection set, a refresh notification is silently dropped.
            if (refreshListeners != null) for (TokenRefreshListener listener : refreshListeners) {
                listener.onTokenRefresh();
            }
        }
    }


}
