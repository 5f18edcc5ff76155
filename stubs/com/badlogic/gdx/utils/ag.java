// Stand-in for libGDX's com.badlogic.gdx.utils.StringBuilder under its obfuscated name ag: written from the project's calls.
package com.badlogic.gdx.utils;

public class ag implements CharSequence {
	private final java.lang.StringBuilder s;

	public ag(int capacity) {
		s = new java.lang.StringBuilder(capacity);
	}

	public ag a(String text) {
		s.append(text);
		return this;
	}

	public ag c(int value) {
		s.append(value);
		return this;
	}

	/** setLength */
	public void b(int length) {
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
