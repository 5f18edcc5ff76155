/*
 * Sends analytics to up to two sinks, a Google Analytics Tracker and Firebase Analytics, either of
 * which the Builder may leave null. Most methods skip a null sink, and logEvent writes to each one
 * that is set. Level-ups and retention also emit a select-content event through logSelectContent.
 * Retention is derived from a saved date and a day count kept in GamePreferences.
 */
package com.galtara.services;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtara.bubbles.GamePreferences;

import java.util.Date;
import java.util.Map;

public final class FirebaseAnalyticsLogger implements AnalyticsHolder.AnalyticsSink {

    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    protected FirebaseAnalyticsLogger(Tracker tracker, FirebaseAnalytics firebaseAnalytics){
        this.tracker = tracker;
        this.firebaseAnalytics = firebaseAnalytics;
    }
    /**
     * Logs an event to analytics
     */
    @Override
    public final void logEvent(String category, String action, String label, Long value) {
        // The value is unboxed for the tracker hit, so a null value throws when a tracker is set.
        if(tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .set("&ec", category)
                    .set("&ea", action)
                    .set("&el", label)
                    .set("&ev", Long.toString(value.longValue())).build());
        }
        if(firebaseAnalytics != null){
            Bundle event = new Bundle();
            event.putString("action", action);
            event.putString("label", label);
            // Firebase gets no value and a name with spaces replaced, so category "Level Start"
            // becomes event "Level_Start".
            firebaseAnalytics.logEvent(category.replaceAll(" ", "_"), event);
        }
    }

    @Override
    public final void logSelectContent(String content_type, String item_id) {
        if(firebaseAnalytics != null)
        {
            Bundle event = new Bundle();
            event.putString(FirebaseAnalytics.Param.ITEM_ID, item_id);
            event.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
            event.putLong(FirebaseAnalytics.Param.VALUE, 1);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, event);
        }
    }

    @Override
    public final void logLevelUp(String character, int level) {
        if(firebaseAnalytics != null)
        {
            Bundle event = new Bundle();
            event.putLong(FirebaseAnalytics.Param.LEVEL, level);
            event.putString(FirebaseAnalytics.Param.CHARACTER, character);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, event);
            // Character "hero" at level 3 also logs content type "hero_Level" with item "3".
            logSelectContent(character+"_Level", String.valueOf(level));
        }
    }

    @Override
    public final void logRetention() {
        if(firebaseAnalytics != null)
        {
            Date current = new Date();
            Date saved = GamePreferences.getDate();
            long diff = Math.abs(current.getTime() - saved.getTime());
            // Whole days come from integer division of the millisecond gap by 86,400,000, so 36
            // hours gives 1.
            int days = (int)(diff / (1000 * 60 * 60 * 24));

            // Logs only when the day count exceeds the stored one, whose default of -1 lets a
            // first call at day 0 log. The new count is then stored so the same count is not
            // logged again.
            if(days > GamePreferences.getPrefs().getInteger("RETENSION", -1))
            {
                GamePreferences.getPrefs().putInteger("RETENSION", days);
                Bundle event = new Bundle();
                event.putLong(FirebaseAnalytics.Param.SCORE, days);
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, event);
                logSelectContent("Retension", String.valueOf(days));
            }
        }
    }

    @Override
    public final void setUserProperty(AnalyticsHolder.UserProperty id, String value) {
        if(firebaseAnalytics != null)
        {
            firebaseAnalytics.setUserProperty(id.key, value);
        }
    }

    @Override
    public final void logEventMap(String event_name, Map<String, String> params) {
    }

    @Override
    public final void logScreenView(String user_screen) {
        // Uses only the tracker and does not check it for null, so it needs a Builder with the
        // tracker set.
        tracker.set("&cd", user_screen);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static final class Builder {
        public Tracker tracker;
        public FirebaseAnalytics firebaseAnalytics;

        /**
         * Fields left unset stay null, which turns off that sink.
         */
        public final FirebaseAnalyticsLogger build() {
            return new FirebaseAnalyticsLogger(tracker, firebaseAnalytics);
        }
    }
}
