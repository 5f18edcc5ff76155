/*
 * Runs GameActivity under Robolectric, with static helpers that the tests and the interactive
 * run() share. start() resets two static fields of the game, points the game's server URL and the
 * HTTP proxy at this machine, then builds the activity and keeps its controller for later
 * lifecycle steps. Each input helper ends by advancing the main looper, so the game handles one
 * event before the next is sent. run() reads one command per line from standard input and sends it
 * through these helpers or the controller. It reports what the game produced through handedOn, and
 * stops at quit, at the end of input or when the activity finishes.
 */
package com.selvanor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.audio.Clip;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galtara.bubbles.GameConfig;
import com.galtara.receivers.NotificationAlarmReceiver;
import com.galtara.services.FirebaseMessagingHandler;
import com.galtara.services.MessageTokenRefresher;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import server.Server;

/**
 * The README's start: GameActivity on a 480 by 800 screen, driven by lines from standard input (see USAGE):
 * the player's touches and keys, the consent form's choice, the activity's lifecycle, and what Android and
 * Google Play deliver; look prints the last frame's draws and what the game handed Android since the last look.
 * Not a test: run it through JUnitCore (mvn -q test-compile exec:java).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class Device {
    /**
     * Printed for an unknown command, an empty line, a bad consent choice, a word that is not a
     * number, or too few words.
     */
    static final String USAGE = "? tap X Y | drag X1 Y1 X2 Y2 | back | wait S | look | pause | resume | quit"
            + " | consent personalized|non-personalized|ad-free | push TITLE BODY | notification | token"
            + " | referrer TEXT | alarm";

    /** The activity that start() launched, to take it through its lifecycle. */
    public static ActivityController<GameActivity> controller;

    /** The game's server: this machine (the server stand-in, when it runs), never an address the code names. */
    public static GameActivity start() {
        try { // a fresh install each time: the game keeps its preferences in a static once opened
            java.lang.reflect.Field prefs = com.galtara.bubbles.GamePreferences.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
            java.lang.reflect.Field random = com.galtara.bubbles.BubbleLogic.class.getDeclaredField("r");
            random.setAccessible(true);
            random.set(null, new java.util.Random(1)); // and the same bubble colours on every run
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field stops the run here instead of starting with the previous
            // run's preferences.
            throw new AssertionError(e);
        }
        // Without a server.port property, both the server URL and the proxy port fall back to
        // 8080.
        String port = System.getProperty("server.port", "8080");
        GameConfig.serverUrl = "http://127.0.0.1:" + port;
        System.getProperties().putIfAbsent("http.proxyHost", "127.0.0.1"); // for the host LevelEventSender names
        System.getProperties().putIfAbsent("http.proxyPort", port);
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        wait(activity, 0.1f);
        return activity;
    }

    /** The server stand-in on a free port, which every request of the game then reaches, as its proxy. */
    public static Server serve(String folder) throws IOException {
        Server server = new Server(Path.of(folder), 0);
        GameConfig.serverUrl = "http://127.0.0.1:" + System.getProperty("server.port", "8080");
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Requests for any host go to the server as their proxy, through the port it actually
        // bound.
        System.setProperty("http.proxyPort", "" + server.port());
        System.setProperty("http.nonProxyHosts", "");
        return server;
    }

    public static void stop(Server server) {
        // Clearing the properties lets a later start() fall back to server.port for the proxy.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.stop();
    }

    public static void wait(GameActivity activity, float seconds) {
        // idleFor advances the main looper's clock by the given time and runs each task due by
        // then; the cast truncates, so 0.05 gives 50 ms and 0.0004 gives none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public static View gameView(GameActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Relies on the nesting the activity sets up: the content frame's first child holds the
        // game's view as its own first child.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    public static void touch(GameActivity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with no meta state; the event is recycled once
        // dispatched, and each touch is followed by 50 ms of looper time.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        gameView(activity).dispatchTouchEvent(event);
        event.recycle();
        wait(activity, 0.05f);
    }

    public static void tap(GameActivity activity, float x, float y) {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    public static void drag(GameActivity activity, float x1, float y1, float x2, float y2) {
        touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
        // Five moves at fifths of the way: from 0,0 to 100,50 they land at 20,10, 40,20, 60,30,
        // 80,40 and 100,50, then the up repeats the end point.
        for (int i = 1; i <= 5; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        touch(activity, MotionEvent.ACTION_UP, x2, y2);
    }

    public static void back(GameActivity activity) {
        // Down then up, sent to the activity rather than to the game view.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        wait(activity, 0.05f);
    }

    /** What the game handed Android since the last look: started activities, notifications, sounds, finishing. */
    static void handedOn(GameActivity activity, Set<Notification> seen) {
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // the next look shows only newer starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            Bundle extras = i.getExtras();
            StringBuilder text = new StringBuilder("started " + i.getAction() + " " + i.getDataString());
            for (String key : extras == null ? Set.<String>of() : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
            System.out.println(text);
        }
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The shadow keeps every notification ever posted, so seen filters out the ones printed at
        // earlier looks.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (seen.add(n)) {
                System.out.println("notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Holding the synchronized list's own lock across the print and the clear means a sound
        // recorded by a worker thread in between cannot be cleared unprinted.
        synchronized (Clip.played) {
            Clip.played.forEach(file -> System.out.println("played " + file));
            Clip.played.clear();
        }
        if (activity.isFinishing()) {
            System.out.println("finishing");
        }
    }

    @Test
    public void run() throws Exception {
        // Android log output, including the game's Gdx log calls, is echoed to standard output.
        ShadowLog.stream = System.out;
        GameActivity activity = start();
        Set<Notification> seen = new HashSet<>();
        boolean paused = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // For "push Hi there you", w is push, Hi, there, you and rest is "Hi there you", so
            // the body becomes "there you".
            String[] w = line.trim().split("\\s+");
            String rest = line.trim().substring(w[0].length()).trim();
            try {
                float[] n = new float[w.length];
                // Only tap, drag and wait are parsed, into n[1] onward. A non-number throws
                // NumberFormatException and a missing number throws an index error when n is read;
                // both are answered with USAGE.
                for (int i = 1; i < w.length && w[0].matches("tap|drag|wait"); i++) {
                    n[i] = Float.parseFloat(w[i]);
                }
                switch (w[0]) {
                    case "tap": tap(activity, n[1], n[2]); break;
                    case "drag": drag(activity, n[1], n[2], n[3], n[4]); break;
                    case "back": back(activity); break;
                    case "wait": wait(activity, n[1]); break;
                    case "look":
                        System.out.println(String.join("\n", SpriteBatch.drawn));
                        handedOn(activity, seen);
                        break;
                    case "pause":
                        // The flag keeps a second pause from stopping an already stopped activity,
                        // and keeps a resume without a pause from restarting it.
                        if (!paused) {
                            controller.pause().stop(); // the player leaves the game
                        }
                        paused = true;
                        break;
                    case "resume":
                        if (paused) {
                            controller.restart().resume(); // and comes back
                        }
                        paused = false;
                        wait(activity, 0.05f);
                        break;
                    case "consent":
                        if (!rest.matches("personalized|non-personalized|ad-free")) {
                            System.out.println(USAGE);
                            break;
                        }
                        // ad-free passes UNKNOWN with the ad-free flag set; choose reports whether
                        // a consent form was open to take the answer.
                        boolean open = ConsentForm.choose(rest.equals("personalized") ? ConsentStatus.PERSONALIZED
                                : rest.equals("non-personalized") ? ConsentStatus.NON_PERSONALIZED
                                : ConsentStatus.UNKNOWN, rest.equals("ad-free"));
                        System.out.println(open ? "consent: " + rest : "no consent form is open");
                        wait(activity, 0.05f);
                        break;
                    case "push":
                        // Each push builds a fresh messaging service with the notification, title
                        // and body extras and starts it once with start id 1.
                        Robolectric.buildService(FirebaseMessagingHandler.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                                .putExtra("notification", "1").putExtra("title", w[1])
                                .putExtra("body", rest.substring(w[1].length()).trim())).create().startCommand(0, 1);
                        break;
                    case "notification":
                        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
                        // Delivers the intent saved in the newest notification's content intent to
                        // the activity as a new intent; with none posted, get(-1) throws and USAGE
                        // is printed.
                        controller.newIntent(shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent());
                        wait(activity, 0.05f);
                        break;
                    case "token":
                        Robolectric.buildService(MessageTokenRefresher.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                                .create().startCommand(0, 1);
                        break;
                    case "referrer":
                        // The install referrer broadcast carries everything after the command
                        // word, spaces included.
                        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", rest));
                        wait(activity, 0.05f);
                        break;
                    case "alarm":
                        // The intent is explicit, so only the alarm receiver gets it.
                        activity.sendBroadcast(new Intent(activity, NotificationAlarmReceiver.class));
                        wait(activity, 0.05f);
                        break;
                    case "quit": break;
                    default: System.out.println(USAGE);
                }
                // After look everything has just been printed, so handedOn is skipped for it.
                if (activity.isFinishing() && !w[0].equals("look")) {
                    handedOn(activity, seen); // the run ends with the activity
                }
                if (w[0].equals("quit") || activity.isFinishing()) {
                    break;
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
        // Quit and the end of input also arrive here; the activity is stopped unless a pause
        // already stopped it, then destroyed.
        if (!paused) {
            controller.pause().stop();
        }
        controller.destroy(); // what runs on destroy runs
    }
}
