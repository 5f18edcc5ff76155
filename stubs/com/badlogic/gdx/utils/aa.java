// Stand-in for libGDX's com.badlogic.gdx.utils.SerializationException under its obfuscated name aa: written from the project's calls.
package com.badlogic.gdx.utils;

public class aa extends RuntimeException {
	public aa(String message) {
		super(message);
	}

	public aa(Throwable cause) {
		super(cause);
	}
}
