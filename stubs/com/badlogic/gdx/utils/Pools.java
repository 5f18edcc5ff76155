// Stand-in for libGDX's com.badlogic.gdx.utils.Pools: written from the project's calls.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class Pools {
	private static final HashMap<Class<?>, Pool<?>> pools = new HashMap<>();

	/** The pool for a class, made on first use; it builds objects with the no-argument constructor. */
	@SuppressWarnings("unchecked")
	public static <T> Pool<T> get(Class<T> type) {
		return (Pool<T>) pools.computeIfAbsent(type, t -> new Pool<T>(4, 100) {
			protected T newObject() {
				try {
					Constructor<T> c = type.getDeclaredConstructor();
					c.setAccessible(true);
					return c.newInstance();
				} catch (ReflectiveOperationException e) {
					throw new GdxRuntimeException(e);
				}
			}
		});
	}
}
