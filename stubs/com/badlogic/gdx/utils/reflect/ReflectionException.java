// Stand-in for libGDX's com.badlogic.gdx.utils.reflect.ReflectionException: written from the calls of the kept class reflect.Field.
package com.badlogic.gdx.utils.reflect;

public class ReflectionException extends RuntimeException {
	public ReflectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
