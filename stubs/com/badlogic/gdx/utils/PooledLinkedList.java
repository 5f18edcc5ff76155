// Stand-in for libGDX's com.badlogic.gdx.utils.PooledLinkedList: written from the project's calls.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** A list walked with iter()/next(); remove() drops the item next() returned last. */
public class PooledLinkedList<T> {
	private final ArrayList<T> list;
	private int next;

	public PooledLinkedList(int max) {
		list = new ArrayList<>(max);
	}

	public void add(T value) {
		list.add(value);
	}

	public void iter() {
		next = 0;
	}

	/** null after the last item. */
	public T next() {
		return next < list.size() ? list.get(next++) : null;
	}

	public void remove() {
		list.remove(--next);
	}
}
