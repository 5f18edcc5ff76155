// Stand-in for libGDX's com.badlogic.gdx.utils.Pools (also called utils.w): written from the project's calls.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class Pools {
	private static final HashMap<Class<?>, u<?>> pools = new HashMap<>();

	/** The pool for a class, made on first use; it builds objects with the no-argument constructor. */
	@SuppressWarnings("unchecked")
	public static <T> u<T> get(Class<T> type) {
		return (u<T>) pools.computeIfAbsent(type, t -> new u<T>(4, 100) {
			protected T a() {
				try {
					Constructor<T> c = type.getDeclaredConstructor();
					c.setAccessible(true);
					return c.newInstance();
				} catch (ReflectiveOperationException e) {
					throw new h(e);
				}
			}
		});
	}

	public static <T> u<T> a(Class<T> type) {
		return get(type);
	}
}
