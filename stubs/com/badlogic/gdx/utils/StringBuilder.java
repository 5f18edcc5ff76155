// Stand-in for libGDX's com.badlogic.gdx.utils.StringBuilder: written from the project's calls.
package com.badlogic.gdx.utils;

/**
 * Forwards each call to a wrapped java.lang.StringBuilder.
 */
public class StringBuilder implements CharSequence {
	private final java.lang.StringBuilder s;

	public StringBuilder(int capacity) {
		s = new java.lang.StringBuilder(capacity);
	}

	public StringBuilder append(String text) {
		s.append(text);
		return this;
	}

	public StringBuilder append(int value) {
		s.append(value);
		return this;
	}

	public void setLength(int length) {
		s.setLength(length);
	}

	public int length() {
		return s.length();
	}

	public char charAt(int index) {
		return s.charAt(index);
	}

	public CharSequence subSequence(int start, int end) {
		return s.subSequence(start, end);
	}

	public String toString() {
		return s.toString();
	}
}
