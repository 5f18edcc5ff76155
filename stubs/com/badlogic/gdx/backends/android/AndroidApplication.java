// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidApplication: the Activity that hosts the game and is its Application.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.List;
import com.badlogic.gdx.Application;

public class AndroidApplication extends Activity implements Application {
    public AndroidGraphics graphics;
    ApplicationListener listener;
    AndroidInput input;
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<Runnable> runnables = new ArrayList<>();
    /** 0 nothing, 1 errors, 2 also info (the default), 3 also debug */
    private int logLevel = 2;
    private boolean firstResume = true;

    /** Sets up Gdx, creates the game at the view's size and starts the frames. */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        input = new AndroidInput();
        graphics = new AndroidGraphics(this);
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = new AndroidFiles(getAssets(), getFilesDir());
        Gdx.net = new AndroidNet(this);
        Gdx.audio = new AndroidAudio(config);
        // No GL: GL20's calls do nothing.
        Gdx.gl = new GL20() {
        };
        graphics.start();
        return graphics.view;
    }

    public AndroidInput getInput() {
        return input;
    }

    public void addLifecycleListener(LifecycleListener l) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(l);
        }
    }

    private LifecycleListener[] lifecycleListeners() {
        synchronized (lifecycleListeners) {
            return lifecycleListeners.toArray(new LifecycleListener[0]);
        }
    }

    void runRunnables() {
        Runnable[] now;
        synchronized (runnables) {
            now = runnables.toArray(new Runnable[0]);
            runnables.clear();
        }
        for (Runnable r : now) {
            r.run();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        graphics.stop();
        // Listeners and the game are paused here on the main thread, after the frames stop; libGDX
        // pauses them from its render thread.
        for (LifecycleListener l : lifecycleListeners()) {
            l.pause();
        }
        listener.pause();
    }

    /** The first resume comes right after create, so only later ones reach the game. */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        for (LifecycleListener l : lifecycleListeners()) {
            l.resume();
        }
        listener.resume();
        graphics.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        graphics.stop();
        for (LifecycleListener l : lifecycleListeners()) {
            l.dispose();
        }
        listener.dispose();
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public void setLogLevel(int level) {
        logLevel = level;
    }

    @Override
    public void postRunnable(Runnable r) {
        synchronized (runnables) {
            runnables.add(r);
        }
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= 1) {
            Log.e(tag, message, exception);
        }
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= 2) {
            Log.i(tag, message);
        }
    }

    @Override
    public Preferences getPreferences(String name) {
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    @Override
    public void exit() {
        // finish() runs at once here; libGDX posts it to the main thread's handler.
        finish();
    }
}
