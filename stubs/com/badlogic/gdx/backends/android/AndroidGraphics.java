// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidGraphics: the game view and the frame loop, a frame every 16 ms on the main looper.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.Graphics;

public class AndroidGraphics implements Graphics, Runnable {
    public final View view;
    /** Frames rendered so far. */
    public long frameId;
    private final AndroidApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width, height;
    private float delta;
    private long lastFrame;

    AndroidGraphics(AndroidApplication app) {
        this.app = app;
        view = new View(app);
        view.setFocusable(true);
        view.setOnTouchListener(app.input);
        view.setOnKeyListener(app.input);
    }

    /** The view's size once laid out; the display's before that. */
    private int viewWidth() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** create, resize, then the frames. */
    void start() {
        width = viewWidth();
        height = viewHeight();
        app.listener.create();
        app.listener.resize(width, height);
        resume();
    }

    void resume() {
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(this, 16);
    }

    void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        handler.postDelayed(this, 16);
        frame();
    }

    /** One frame: resize if the view changed, posted runnables, input events, then render. */
    public void frame() {
        long now = SystemClock.uptimeMillis();
        // Uses whole milliseconds from uptimeMillis, so each delta is a multiple of 0.001 s;
        // libGDX measures in nanoseconds.
        delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        if (viewWidth() != width || viewHeight() != height) {
            width = viewWidth();
            height = viewHeight();
            app.listener.resize(width, height);
        }
        app.runRunnables();
        app.input.processEvents();
        frameId++;
        SpriteBatch.drawn.clear();
        app.listener.render();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBackBufferWidth() {
        return width;
    }

    @Override
    public int getBackBufferHeight() {
        return height;
    }

    @Override
    public float getDeltaTime() {
        return delta;
    }
}
