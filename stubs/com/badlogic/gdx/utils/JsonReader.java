// Stand-in for libGDX's com.badlogic.gdx.utils.JsonReader: written from the project's calls. Reads standard JSON.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.utils.JsonValue.Type;

/**
 * A recursive-descent parser over one string. parse resets the cursor p, and each value() call
 * consumes one JSON value and returns its JsonValue tree.
 */
public class JsonReader {
	private String s;
	private int p;

	/** Throws aa (SerializationException) on text that is not JSON. */
	public JsonValue parse(String json) {
		s = json;
		p = 0;
		try {
			JsonValue v = value();
			if (skip() < s.length()) throw error();
			return v;
		} catch (RuntimeException e) {
			throw e instanceof SerializationException ? e : error();
		}
	}

	private SerializationException error() {
		return new SerializationException("Error parsing JSON at " + p + ": " + s);
	}

	private int skip() {
		while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
		return p;
	}

	private boolean next(char c) {
		if (skip() < s.length() && s.charAt(p) == c) {
			p++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!next(c)) throw error();
	}

	private JsonValue value() {
		skip();
		char c = s.charAt(p);
		if (c == '{') {
			p++;
			JsonValue o = new JsonValue(Type.object, null);
			if (!next('}')) {
				do {
					skip();
					// A name without quotes throws here, unlike libGDX, which also accepts
					// unquoted names.
					String name = string();
					expect(':');
					JsonValue v = value();
					v.name = name;
					o.add(v);
				} while (next(','));
				expect('}');
			}
			return o;
		}
		if (c == '[') {
			p++;
			JsonValue a = new JsonValue(Type.array, null);
			if (!next(']')) {
				do a.add(value());
				while (next(','));
				expect(']');
			}
			return a;
		}
		if (c == '"') return new JsonValue(Type.string, string());
		if (word("true")) return new JsonValue(Type.bool, true);
		if (word("false")) return new JsonValue(Type.bool, false);
		if (word("null")) return new JsonValue(Type.nul, null);
		int start = p;
		while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
		String n = s.substring(start, p);
		boolean whole = n.matches("-?\\d+");
		return new JsonValue(Type.number, whole ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n));
	}

	private boolean word(String w) {
		if (!s.startsWith(w, p)) return false;
		p += w.length();
		return true;
	}

	private String string() {
		if (s.charAt(p++) != '"') throw error();
		java.lang.StringBuilder b = new java.lang.StringBuilder();
		for (char c; (c = s.charAt(p++)) != '"';) {
			if (c == '\\') {
				c = s.charAt(p++);
				int i = "bfnrt".indexOf(c);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(p, p + 4), 16);
					p += 4;
				} else if (i >= 0) c = "\b\f\n\r\t".charAt(i);
			}
			b.append(c);
		}
		return b.toString();
	}
}
