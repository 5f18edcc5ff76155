// Stand-in for libGDX's com.badlogic.gdx.utils.GdxRuntimeException under its obfuscated name h: written from the project's calls.
package com.badlogic.gdx.utils;

public class h extends RuntimeException {
	public h(String message) {
		super(message);
	}

	public h(Throwable cause) {
		super(cause);
	}
}
