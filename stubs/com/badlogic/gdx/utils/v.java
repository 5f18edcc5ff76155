// Stand-in for libGDX's com.badlogic.gdx.utils.PooledLinkedList under its obfuscated name v: written from the project's calls; all members are PooledLinkedList's.
package com.badlogic.gdx.utils;

public class v<T> extends PooledLinkedList<T> {
	public v(int max) {
		super(max);
	}
}
