// Stand-in for libGDX's com.badlogic.gdx.utils.Array: written from the project's calls.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
	public int size;
	T[] items;
	private final boolean ordered;

	public Array() {
		this(true, 16);
	}

	public Array(int capacity) {
		this(true, capacity);
	}

	@SuppressWarnings("unchecked")
	public Array(boolean ordered, int capacity) {
		this.ordered = ordered;
		items = (T[]) new Object[capacity];
	}

	/** The items array (and toArray's result) has this element type. */
	@SuppressWarnings("unchecked")
	public Array(Class<?> type) {
		ordered = true;
		items = (T[]) java.lang.reflect.Array.newInstance(type, 16);
	}

	public Array(T[] array) {
		ordered = true;
		items = array.clone();
		size(array.length);
	}

	private void size(int n) {
		size = n;
	}

	public void add(T value) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2 + 8);
		items[size] = value;
		size(size + 1);
	}

	public void addAll(Array<? extends T> array) {
		for (int i = 0; i < array.size; i++) add(array.items[i]);
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return items[index];
	}

	public void set(int index, T value) {
		get(index);
		items[index] = value;
	}

	public void insert(int index, T value) {
		// Always shifts later items right, even when unordered, where libGDX instead moves the
		// displaced item to the end.
		add(value);
		System.arraycopy(items, index, items, index + 1, size - 1 - index);
		items[index] = value;
	}

	/** With identity, compares by ==, else by equals. */
	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	private int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++)
			if (identity || value == null ? items[i] == value : value.equals(items[i])) return i;
		return -1;
	}

	public boolean removeValue(T value, boolean identity) {
		int i = indexOf(value, identity);
		if (i < 0) return false;
		removeIndex(i);
		return true;
	}

	/** An unordered array moves its last item into the gap. */
	public T removeIndex(int index) {
		T value = get(index);
		int last = size - 1;
		if (ordered) System.arraycopy(items, index + 1, items, index, last - index);
		else items[index] = items[last];
		items[last] = null;
		size(last);
		return value;
	}

	public T pop() {
		// On an empty array this throws ArrayIndexOutOfBoundsException, where libGDX throws
		// IllegalStateException.
		return removeIndex(size - 1);
	}

	public void clear() {
		Arrays.fill(items, 0, size, null);
		size(0);
	}

	/** Typed like the items array. */
	public T[] toArray() {
		return Arrays.copyOf(items, size);
	}

	public Iterator<T> iterator() {
		// A new iterator on each call, so nested loops work, unlike libGDX, which by default
		// reuses its iterators and rejects nested use.
		return new Iterator<T>() {
			int i;

			public boolean hasNext() {
				return i < size;
			}

			public T next() {
				return items[i++];
			}

			public void remove() {
				removeIndex(--i);
			}
		};
	}
}
