// Stand-in for libGDX's com.badlogic.gdx.utils.Pool: written from the project's calls.
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
	private final java.util.ArrayList<T> free = new java.util.ArrayList<>();
	private final int max;

	public Pool(int initialCapacity, int max) {
		this.max = max;
	}

	protected abstract T newObject();

	public T obtain() {
		return free.isEmpty() ? newObject() : free.remove(free.size() - 1);
	}

	/** Resets a Poolable and keeps it for reuse, up to max objects. */
	public void free(T object) {
		// A null is kept here; libGDX throws IllegalArgumentException.
		if (free.size() < max) free.add(object);
		if (object instanceof Poolable) ((Poolable) object).reset();
	}

	public interface Poolable {
		void reset();
	}
}
