// Stand-in for libGDX's com.badlogic.gdx.utils.Array (also called utils.a_2, which extends it): written from the project's calls.
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
	/** size, under both names; every change sets the two. */
	public int size, b;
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
		size = b = n;
	}

	public void add(T value) {
		if (size == items.length) items = Arrays.copyOf(items, size * 2 + 8);
		items[size] = value;
		size(size + 1);
	}

	public void a(T value) {
		add(value);
	}

	/** addAll */
	public void a(Array<? extends T> array) {
		for (int i = 0; i < array.size; i++) add(array.items[i]);
	}

	public T get(int index) {
		if (index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
		return items[index];
	}

	public T a(int index) {
		return get(index);
	}

	public void set(int index, T value) {
		get(index);
		items[index] = value;
	}

	public void a(int index, T value) {
		set(index, value);
	}

	public void insert(int index, T value) {
		add(value);
		System.arraycopy(items, index, items, index + 1, size - 1 - index);
		items[index] = value;
	}

	/** With identity, compares by ==, else by equals. */
	public boolean contains(T value, boolean identity) {
		return indexOf(value, identity) >= 0;
	}

	public boolean a(T value, boolean identity) {
		return contains(value, identity);
	}

	private int indexOf(T value, boolean identity) {
		for (int i = 0; i < size; i++)
			if (identity || value == null ? items[i] == value : value.equals(items[i])) return i;
		return -1;
	}

	public boolean removeValue(T value, boolean identity) {
		int i = indexOf(value, identity);
		if (i < 0) return false;
		b(i);
		return true;
	}

	public boolean c(T value, boolean identity) {
		return removeValue(value, identity);
	}

	/** removeIndex: an unordered array moves its last item into the gap. */
	public T b(int index) {
		T value = get(index);
		int last = size - 1;
		if (ordered) System.arraycopy(items, index + 1, items, index, last - index);
		else items[index] = items[last];
		items[last] = null;
		size(last);
		return value;
	}

	public T pop() {
		return b(size - 1);
	}

	public T a() {
		return pop();
	}

	public void clear() {
		Arrays.fill(items, 0, size, null);
		size(0);
	}

	public void d() {
		clear();
	}

	/** toArray, typed like the items array. */
	public T[] f() {
		return Arrays.copyOf(items, size);
	}

	public Iterator<T> iterator() {
		return new Iterator<T>() {
			int i;

			public boolean hasNext() {
				return i < size;
			}

			public T next() {
				return items[i++];
			}

			public void remove() {
				b(--i);
			}
		};
	}
}
