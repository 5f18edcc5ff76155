// Stand-in for libGDX's com.badlogic.gdx.Gdx (also called g): the backend sets both names of each field to one object.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    public static Application app;
    public static a_2 a;
    public static Audio audio;
    public static Graphics graphics, b;
    public static Input input, d;
    public static Files files, e;
    public static Net net;
    public static m f;
    public static GL20 g;
}
