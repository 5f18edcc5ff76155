// Stand-in for libGDX's com.badlogic.gdx.Input: written from the project's calls.
package com.badlogic.gdx;

public interface Input {
    /** Android key codes. */
    class Keys {
        public static final int BACK = 4, LEFT = 21, RIGHT = 22, DEL = 67;
    }

    float getAccelerometerX();

    /** Pointer 0, in pixels */
    int getX();

    /** Pointer 0, in pixels from the top */
    int getY();

    boolean isTouched();

    /** A touch went down in this frame */
    boolean justTouched();

    void setCatchBackKey(boolean catchBack);

    void setInputProcessor(InputProcessor processor);
}
