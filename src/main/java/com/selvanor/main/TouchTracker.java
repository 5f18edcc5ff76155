/*
 * Watches every touch event on the game view, counting pointers that are down and recording the
 * latest touch position. It then forwards the same event to libGDX's AndroidInput and reports it
 * as consumed.
 */
package com.selvanor.main;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidInput;

public final class TouchTracker implements View.OnTouchListener {

    /**
     * Goes up on DOWN and POINTER_DOWN, down on UP and POINTER_UP, and back to 0 on CANCEL. For
     * example, two fingers down and then one lifted leaves 1.
     */
    private int pointerCount = 0;
    private float touchX = 0.0f;
    private float touchY = 0.0f;
    private AndroidInput delegate;

    public TouchTracker(AndroidInput delegate) {
        this.delegate = delegate;
    }

    public final boolean onTouch(View view, MotionEvent event) {

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        // The pointer index sits in the action's upper bits. For example, action 0x0105 masks to
        // code 5 (POINTER_DOWN) with index 1.
        int pointerId = event.getPointerId((action & MotionEvent.ACTION_POINTER_ID_MASK)
                >> MotionEvent.ACTION_POINTER_ID_SHIFT);

        switch (actionCode) {
            case MotionEvent.ACTION_DOWN :
                pointerCount++;
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                // The position is the pointer that went down, not the first one.
                touchX = event.getX(event.findPointerIndex(pointerId));
                touchY = event.getY(event.findPointerIndex(pointerId));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_CANCEL:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE records the position of the pointer at index 0 only.
                touchX = event.getX();
                touchY = event.getY();
                break;
        }

        // debug message for every action except move; it is never printed
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            StringBuilder str = new StringBuilder("onTouch: ");
            str.append(actionCode).append(" ").append(pointerCount);
        }

        // pass the event through
        delegate.onTouch(view, event);
        return true;
    }
}
