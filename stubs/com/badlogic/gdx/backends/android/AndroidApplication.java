// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidApplication: the Activity that hosts the game and is its Application.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.n;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplication extends Activity implements com.badlogic.gdx.a_2 {
    /** graphics */
    public AndroidGraphics a_4;
    b_2 listener;
    k input;
    private final List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    private final List<Runnable> runnables = new ArrayList<>();
    /** 0 nothing, 1 errors, 2 also info (the default), 3 also debug */
    private int logLevel = 2;
    private boolean firstResume = true;

    /** initializeForView: sets up Gdx, creates the game at the view's size and starts the frames. */
    public View a(b_2 listener, c config) {
        this.listener = listener;
        input = new k();
        a_4 = new AndroidGraphics(this);
        Gdx.app = Gdx.a = this;
        Gdx.graphics = Gdx.b = a_4;
        Gdx.input = Gdx.d = input;
        Gdx.files = Gdx.e = new AndroidFiles(getAssets(), getFilesDir());
        Gdx.net = Gdx.f = new AndroidNet(this);
        Gdx.audio = new AndroidAudio(config);
        // No GL: GL20's calls do nothing.
        Gdx.g = new GL20() {
        };
        a_4.start();
        return a_4.b;
    }

    /** getInput() */
    public k e() {
        return input;
    }

    /** addLifecycleListener */
    public void a(LifecycleListener l) {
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
        a_4.stop();
        for (LifecycleListener l : lifecycleListeners()) {
            l.pause();
        }
        listener.c();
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
        listener.d();
        a_4.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a_4.stop();
        for (LifecycleListener l : lifecycleListeners()) {
            l.dispose();
        }
        listener.e();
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
    public void a(String tag, String message, Throwable exception) {
        if (logLevel >= 1) {
            Log.e(tag, message, exception);
        }
    }

    @Override
    public void a(String tag, String message) {
        if (logLevel >= 2) {
            Log.i(tag, message);
        }
    }

    @Override
    public n a(String name) {
        return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
    }

    @Override
    public void d() {
        finish();
    }
}
