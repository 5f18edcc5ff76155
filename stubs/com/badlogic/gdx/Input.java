// Stand-in for libGDX's com.badlogic.gdx.Input: written from the project's calls.
package com.badlogic.gdx;

public interface Input {
    /** Android key codes. */
    class Keys {
        public static final int BACK = 4, LEFT = 21, RIGHT = 22, DEL = 67;
    }

    /** getAccelerometerX() */
    float a();

    /** getX(): pointer 0, in pixels */
    int c();

    /** getY(): pointer 0, in pixels from the top */
    int e();

    /** isTouched() */
    boolean f();

    /** justTouched(): a touch went down in this frame */
    boolean g();

    /** setCatchBackKey(true) */
    void h();

    /** setInputProcessor(processor) */
    void a(InputProcessor processor);
}
