// Stand-in for libGDX's com.badlogic.gdx.utils.JsonValue: written from the project's calls.
package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** A parsed JSON node: an object or array with children, or a string, number, boolean or null value. */
public class JsonValue {
	enum Type { object, array, string, number, bool, nul }

	final Type type;
	/** The value of a string, number (Long or Double) or boolean. */
	final Object value;
	/** The name under which this node sits in its parent object. */
	String name;
	final ArrayList<JsonValue> children = new ArrayList<>();
	public int size;

	JsonValue(Type type, Object value) {
		this.type = type;
		this.value = value;
	}

	void add(JsonValue child) {
		children.add(child);
		size++;
	}

	/** The child with this name, or null. */
	public JsonValue get(String name) {
		for (JsonValue c : children)
			if (name.equals(c.name)) return c;
		return null;
	}

	/** The child at this index, or null. */
	public JsonValue get(int index) {
		return index < size ? children.get(index) : null;
	}

	public boolean isArray() {
		return type == Type.array;
	}

	/** A string, number, boolean or null. */
	public boolean isValue() {
		return type != Type.object && type != Type.array;
	}

	public String asString() {
		// An object or array gives null here; libGDX throws IllegalStateException.
		return value == null ? null : value.toString();
	}

	private double number() {
		if (value instanceof Number) return ((Number) value).doubleValue();
		if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
		return Double.parseDouble((String) value);
	}

	public float asFloat() {
		return (float) number();
	}

	public long asLong() {
		// A string such as "1.5" gives 1 here; libGDX parses it as a long and throws.
		return value instanceof Long ? (Long) value : (long) number();
	}

	public int asInt() {
		return (int) asLong();
	}

	public long[] asLongArray() {
		long[] a = new long[size];
		for (int n = 0; n < size; n++) a[n] = children.get(n).asLong();
		return a;
	}

	/** The named child if it holds a value other than null, else null. */
	private JsonValue valueOf(String name) {
		JsonValue c = get(name);
		return c == null || !c.isValue() || c.type == Type.nul ? null : c;
	}

	public float getFloat(String name, float defaultValue) {
		JsonValue c = valueOf(name);
		return c == null ? defaultValue : c.asFloat();
	}

	public int getInt(String name, int defaultValue) {
		JsonValue c = valueOf(name);
		return c == null ? defaultValue : c.asInt();
	}

	public String getString(String name, String defaultValue) {
		JsonValue c = valueOf(name);
		return c == null ? defaultValue : c.asString();
	}

	public String getString(String name) {
		JsonValue c = get(name);
		if (c == null) throw new IllegalArgumentException("Named value not found: " + name);
		return c.asString();
	}

	public String getString(int index) {
		JsonValue c = get(index);
		if (c == null) throw new IllegalArgumentException("Indexed value not found: " + index);
		return c.asString();
	}
}
