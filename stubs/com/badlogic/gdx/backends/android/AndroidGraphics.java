// Stand-in for libGDX's AndroidGraphics: the game view (b) and the frame loop, a frame every 16 ms on the main looper.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.Graphics;

public class AndroidGraphics implements Graphics, Runnable {
    /** view */
    public final View b;
    /** Frames rendered so far. */
    public long frameId;
    private final AndroidApplication app;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int width, height;
    private float delta;
    private long lastFrame;

    AndroidGraphics(AndroidApplication app) {
        this.app = app;
        b = new View(app);
        b.setFocusable(true);
        b.setOnTouchListener(app.input);
        b.setOnKeyListener(app.input);
    }

    /** The view's size once laid out; the display's before that. */
    private int viewWidth() {
        return b.getWidth() > 0 ? b.getWidth() : b.getResources().getDisplayMetrics().widthPixels;
    }

    private int viewHeight() {
        return b.getHeight() > 0 ? b.getHeight() : b.getResources().getDisplayMetrics().heightPixels;
    }

    /** create, resize, then the frames. */
    void start() {
        width = viewWidth();
        height = viewHeight();
        app.listener.a();
        app.listener.a(width, height);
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
        delta = (now - lastFrame) / 1000f;
        lastFrame = now;
        if (viewWidth() != width || viewHeight() != height) {
            width = viewWidth();
            height = viewHeight();
            app.listener.a(width, height);
        }
        app.runRunnables();
        app.input.processEvents();
        frameId++;
        com.badlogic.gdx.graphics.g2d.m.drawn.clear();
        app.listener.b();
    }

    @Override
    public int b() {
        return width;
    }

    @Override
    public int c() {
        return height;
    }

    @Override
    public int d() {
        return width;
    }

    @Override
    public int e() {
        return height;
    }

    @Override
    public float f() {
        return delta;
    }
}
