package com.selvanor.main;

/** The build's constants (the Android build generates this class). */
public final class BuildConfig {
    public static final int VERSION_CODE = 18;
    public static final String MODEL = android.os.Build.MODEL;
}
