// Stand-in for libGDX's com.badlogic.gdx.utils.Pools under its obfuscated name w: written from the project's calls.
package com.badlogic.gdx.utils;

public class w {
	public static <T> u<T> b(Class<T> type) {
		return Pools.get(type);
	}
}
