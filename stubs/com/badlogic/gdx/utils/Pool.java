// Stand-in for libGDX's com.badlogic.gdx.utils.Pool (also called utils.u, which extends it): written from the project's calls.
package com.badlogic.gdx.utils;

public abstract class Pool<T> {
	private final java.util.ArrayList<T> free = new java.util.ArrayList<>();
	private final int max;

	public Pool(int initialCapacity, int max) {
		this.max = max;
	}

	/** newObject; subclasses override it under this name or as a(). */
	protected T newObject() {
		return a();
	}

	protected T a() {
		return newObject();
	}

	public T obtain() {
		return free.isEmpty() ? newObject() : free.remove(free.size() - 1);
	}

	public T d() {
		return obtain();
	}

	/** Resets a Poolable and keeps it for reuse, up to max objects. */
	public void free(T object) {
		if (free.size() < max) free.add(object);
		if (object instanceof Poolable) ((Poolable) object).reset();
	}

	public void a(T object) {
		free(object);
	}

	/** Poolable, implemented by overriding reset() or I_(): each calls the other by default. */
	public interface Poolable {
		default void reset() {
			I_();
		}

		default void I_() {
			reset();
		}
	}
}
