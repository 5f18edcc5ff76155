/*
 * Holds frequently used durations converted to milliseconds with TimeUnit, plus a static slot for
 * an interval listener.
 */
package com.galtara.services;

import java.util.concurrent.TimeUnit;

/**
 * Common time intervals in milliseconds
 */
public final class TimeIntervals {
    /**
     * One day is 86,400,000 ms, and fifteen minutes is 900,000 ms.
     */
    public static long oneDayMillis = TimeUnit.DAYS.toMillis(1);
    public static long twelveHoursMillis = TimeUnit.HOURS.toMillis(12);
    public static long oneHourMillis = TimeUnit.HOURS.toMillis(1);
    public static long thirtyMinutesMillis = TimeUnit.MINUTES.toMillis(30);
    public static long fifteenMinutesMillis = TimeUnit.MINUTES.toMillis(15);

    private static IntervalListener listener;

    public static void setListener(IntervalListener listener) {
        TimeIntervals.listener = listener;
    }

    public interface IntervalListener {

    }
}
