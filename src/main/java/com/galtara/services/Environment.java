/*
 * Gives static access to build and environment details through a replaceable EnvironmentInfo held
 * in a static field. When nothing has been assigned, the first getInstance call creates a fallback
 * that reports test mode, an unknown flavor and -1 for both version code and build number. Every
 * static getter after that reads from whichever instance is current.
 */
package com.galtara.services;

import java.util.UUID;

public final class Environment {
    /**
     * Assigning an instance before the first getter call replaces the fallback, and assigning null
     * makes the next call build a fresh fallback.
     */
    public static EnvironmentInfo instance = null;

    public static EnvironmentInfo getInstance() {
        if (instance == null) {
            instance = new EnvironmentInfo() {
                // Random per process, so each run that uses the fallback reports a different
                // version name.
                private final String versionName = "DEV_" + UUID.randomUUID();

                @Override
                public String getVersionName() {
                    return versionName;
                }

                @Override
                public Object lookup(String key) {
                    return "";
                }

                @Override
                public String getFlavor() {
                    return "unknown";
                }

                @Override
                public int getBuildNumber() {
                    return -1;
                }

                @Override
                public boolean isTestMode() {
                    return true;
                }

                @Override
                public int getVersionCode() {
                    return -1;
                }
            };
        }
        return instance;
    }

    /**
     * Each static getter goes through getInstance, so any of them can trigger the creation of the
     * fallback.
     */
    public static int getVersionCode() {
        return getInstance().getVersionCode();
    }

    public static String getFlavor() {
        return getInstance().getFlavor();
    }

    public static boolean isTestMode() {
        return getInstance().isTestMode();
    }

    public static int getBuildNumber() {
        return getInstance().getBuildNumber();
    }

    public interface EnvironmentInfo {
        String getFlavor();

        String getVersionName();


        int getVersionCode();

        int getBuildNumber();

        Object lookup(String key);

        boolean isTestMode();
    }
}
