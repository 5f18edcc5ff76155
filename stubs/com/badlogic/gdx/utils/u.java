// Stand-in for libGDX's com.badlogic.gdx.utils.Pool under its obfuscated name u (and Pool.Poolable as u.a): written from the project's calls.
package com.badlogic.gdx.utils;

public abstract class u<T> extends Pool<T> {
	public u(int initialCapacity, int max) {
		super(initialCapacity, max);
	}

	public interface a extends Pool.Poolable {
	}
}
