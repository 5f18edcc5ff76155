// Stand-in for libGDX's HttpRequestBuilder under its obfuscated name (d.b): its members are net.HttpRequestBuilder's.
package com.badlogic.gdx.d;

import com.badlogic.gdx.net.HttpRequestBuilder;

public class b extends HttpRequestBuilder {
}
