// Stand-in for libGDX's com.badlogic.gdx.backends.android.AndroidInput: queues touches and keys, hands them to the processor at frame start.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    private static final int KEY_DOWN = 0, KEY_UP = 1, TOUCH_DOWN = 2, TOUCH_UP = 3, TOUCH_DRAGGED = 4;

    /** One queued event: for keys x is the key code. */
    private record Event(int type, int x, int y, int pointer) {
    }

    private final List<Event> queue = new ArrayList<>();
    private final int[] touchX = new int[20], touchY = new int[20];
    private final boolean[] touched = new boolean[20];
    private InputProcessor processor;
    private boolean catchBack, justTouched;

    /** No sensor is read: 0, as with the accelerometer off. */
    @Override
    public float getAccelerometerX() {
        return 0;
    }

    @Override
    public int getX() {
        return touchX[0];
    }

    @Override
    public int getY() {
        return touchY[0];
    }

    @Override
    public boolean isTouched() {
        return touched[0];
    }

    @Override
    public boolean justTouched() {
        return justTouched;
    }

    @Override
    public void setCatchBackKey(boolean catchBack) {
        this.catchBack = catchBack;
    }

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        for (int i = 0; i < event.getPointerCount(); i++) {
            boolean actor = i == event.getActionIndex();
            if (action == MotionEvent.ACTION_MOVE) {
                touch(TOUCH_DRAGGED, event, i, true);
            } else if (action == MotionEvent.ACTION_CANCEL
                    || actor && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)) {
                touch(TOUCH_UP, event, i, false);
            } else if (actor && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
                touch(TOUCH_DOWN, event, i, true);
            }
        }
        return true;
    }

    private void touch(int type, MotionEvent event, int index, boolean down) {
        int pointer = event.getPointerId(index), x = (int) event.getX(index), y = (int) event.getY(index);
        touchX[pointer] = x;
        touchY[pointer] = y;
        touched[pointer] = down;
        queue.add(new Event(type, x, y, pointer));
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key down and key up are queued, so the processor's keyTyped is never called; libGDX
        // also queues a typed event when the key gives a character.
        if (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP) {
            queue.add(new Event(event.getAction() == KeyEvent.ACTION_DOWN ? KEY_DOWN : KEY_UP, keyCode, 0, 0));
        }
        return keyCode == Keys.BACK && catchBack;
    }

    /** Called by the frame before render: dispatches what came in since the last frame. */
    void processEvents() {
        justTouched = false;
        List<Event> events = new ArrayList<>(queue);
        queue.clear();
        for (Event e : events) {
            justTouched |= e.type == TOUCH_DOWN;
            if (processor == null) {
                continue;
            }
            switch (e.type) {
                case KEY_DOWN -> processor.keyDown(e.x);
                case KEY_UP -> processor.keyUp(e.x);
                case TOUCH_DOWN -> processor.touchDown(e.x, e.y, e.pointer, 0);
                case TOUCH_UP -> processor.touchUp(e.x, e.y, e.pointer, 0);
                default -> processor.touchDragged(e.x, e.y, e.pointer);
            }
        }
    }
}
