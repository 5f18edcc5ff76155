// Stand-in for libGDX's com.badlogic.gdx.utils.Array under its obfuscated name a_2: written from the project's calls; all members are Array's.
package com.badlogic.gdx.utils;

public class a_2<T> extends Array<T> {
	public a_2() {
	}

	public a_2(int capacity) {
		super(capacity);
	}

	public a_2(T[] array) {
		super(array);
	}
}
