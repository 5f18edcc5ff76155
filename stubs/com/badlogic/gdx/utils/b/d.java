// Stand-in for libGDX's com.badlogic.gdx.utils.reflect.ReflectionException under its obfuscated name utils.b.d: written from the kept class utils.b.c's calls.
package com.badlogic.gdx.utils.b;

public class d extends RuntimeException {
	public d(String message, Throwable cause) {
		super(message, cause);
	}
}
