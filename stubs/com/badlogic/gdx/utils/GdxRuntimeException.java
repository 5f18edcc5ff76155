// Stand-in for libGDX's com.badlogic.gdx.utils.GdxRuntimeException: written from the project's calls.
package com.badlogic.gdx.utils;

public class GdxRuntimeException extends RuntimeException {
	public GdxRuntimeException(String message) {
		super(message);
	}

	public GdxRuntimeException(Throwable cause) {
		super(cause);
	}
}
