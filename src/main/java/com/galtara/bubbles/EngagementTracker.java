/*
 * Measures play time for one lazily created tracker, registered with BubbleGame as a lifecycle
 * listener. ensureInstance creates it, records when the session started and counts a session.
 * pause opens a PauseSpan and adds the time since the last resume to a stored running total.
 * resume closes that span, and after an absence of 30 minutes or more it starts a new session and
 * tells the listeners. getEngagementTime subtracts pause time from wall-clock time, and dispose
 * clears the state so the next ensureInstance starts over.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Array;

import java.util.Date;

public final class EngagementTracker implements LifecycleListener {

    private long sessionStart = 0;
    private long accumulated = 0;
    private long pauseStart = 0;
    private Array<PauseSpan> pauses =
            new Array<PauseSpan>();
    Array<SessionListener> listeners =
            new Array<SessionListener>();

    private boolean paused = false;

    /**
     * A pause: its start as a millisecond timestamp and its length in milliseconds.
     */
    private static final class PauseSpan {
        long start;
        long duration;

    }

    /**
     * Adds up pause time after sinceTime, counting only the tail of a pause that straddles it,
     * then subtracts that total and the later of sinceTime and sessionStart from now.
     */
    public static long getEngagementTime(long sinceTime) {
        // For example, with sessionStart = 500, sinceTime = 1000, now = 10000 and one pause
        // starting at 800 that lasted 400 ms, only its 200 ms tail after 1000 counts, giving 10000
        // - 200 - 1000 = 8800. A pause that has not been resumed yet still has duration 0, so it
        // adds nothing.
        ensureInstance();
        long pausedTime = 0;
        for (PauseSpan span : instance.pauses) {
            if (span.start >= sinceTime) {
                pausedTime += span.duration;
            } else if (span.start + span.duration > sinceTime) {
                pausedTime += span.start + span.duration - sinceTime;
            }
        }

        long engagement = new Date().getTime() - pausedTime;
        engagement -= Math.max(sinceTime, instance.sessionStart);

        return engagement;
    }

    private void notifyNewSession() {
        for (SessionListener listener : listeners) {
            // Listeners receive the session count after resume has already incremented it.
            listener.onNewSession(GamePreferences.getSessionCount());
        }
    }


    @Override
    public void pause() {
        this.pauseStart = new Date().getTime();
        {
            PauseSpan span = new PauseSpan();
            span.start = this.pauseStart;
            pauses.add(span);
        }
        // This is the time since the last stored resume. When no resume time is stored, the
        // default is the current time, so delta is about 0.
        long delta =
                pauseStart -
                        GamePreferences.getPrefs().getLong(
                                "LAST_RESUME_TIME_KEY",
                                new Date().getTime());

        GamePreferences.getPrefs().putLong("CAMULATIVE_ENGAGMENT_KEY", GamePreferences.getPrefs().getLong("CAMULATIVE_ENGAGMENT_KEY", 0L) + delta).flush();

        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            GamePreferences.updateLastResumeTime();
            long time = new Date().getTime();
            long pauseLength = time - this.pauseStart;

            // resume acts only while paused is set, and pause always adds a span before setting
            // it, so the last span is the one waiting for its length.
            pauses.get(pauses.size - 1).duration = pauseLength;
            // an absence of 30 minutes or more starts a new session, and the pauses before it
            // no longer count
            if (pauseLength >= 1800000L) {
                sessionStart = new Date().getTime();
                accumulated = 0;
                pauses.clear();

                GamePreferences.incrementSessionCounter();
                notifyNewSession();

            } else {
                accumulated += pauseLength;
            }
            paused = false;
        }
    }

    @Override
    public void dispose() {
        sessionStart = 0;
        accumulated = 0;
        pauses.clear();
        listeners.clear();
        instance = null;
    }

    public interface SessionListener {
        void onNewSession(int sessionCount);
    }

    static EngagementTracker instance;

    public static void ensureInstance() {
        if (instance == null) {
            instance = new EngagementTracker();
            instance.sessionStart = new Date().getTime();
            instance.accumulated = 0;
            BubbleGame.instance.addListener(instance);
            GamePreferences.incrementSessionCounter();
            GamePreferences.updateLastResumeTime();
        }
    }
}
