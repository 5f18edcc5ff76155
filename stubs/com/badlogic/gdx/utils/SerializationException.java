// Stand-in for libGDX's com.badlogic.gdx.utils.SerializationException: written from the project's calls.
package com.badlogic.gdx.utils;

public class SerializationException extends RuntimeException {
	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(Throwable cause) {
		super(cause);
	}
}
