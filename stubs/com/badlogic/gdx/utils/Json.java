// Stand-in for libGDX's com.badlogic.gdx.utils.Json: written from the project's calls. Writes plain JSON (no class tags) and reads it back into public fields.
package com.badlogic.gdx.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes objects to JSON text by reflection and reads parsed JSON back into new instances.
 * write recurses through Arrays, Maps and non-static, non-transient fields. readValue mirrors that
 * walk and takes each field's item type from its generic declaration.
 */
public class Json {
	/** outputType; the output is always standard JSON. */
	public JsonWriter.OutputType outputType;
	/** When false, a JSON name with no field throws SerializationException. */
	public boolean ignoreUnknownFields;

	public <T> T fromJson(Class<T> type, String json) {
		return readValue(type, null, new JsonReader().parse(json));
	}

	/**
	 * knownType and elementType are ignored, and no class names are ever written. libGDX, unlike
	 * this stub, writes a class tag where the runtime type differs from the known one.
	 */
	public String toJson(Object object, Class<?> knownType, Class<?> elementType) {
		java.lang.StringBuilder out = new java.lang.StringBuilder();
		write(out, object);
		return out.toString();
	}

	/** The fields that are written and read: every non-static, non-transient field, superclass fields first. */
	private static ArrayList<Field> fields(Class<?> type) {
		ArrayList<Field> list = type.getSuperclass() == null ? new ArrayList<>() : fields(type.getSuperclass());
		for (Field f : type.getDeclaredFields())
			if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		return list;
	}

	/** The element type of an Array field, or the value type of a Map field. */
	private static Class<?> elementType(Field f) {
		Type t = f.getGenericType();
		if (!(t instanceof ParameterizedType)) return null;
		Type[] args = ((ParameterizedType) t).getActualTypeArguments();
		Type last = args[args.length - 1];
		return last instanceof Class ? (Class<?>) last : null;
	}

	private void write(java.lang.StringBuilder out, Object v) {
		if (v == null || v instanceof Number || v instanceof Boolean) out.append(v);
		else if (v instanceof CharSequence) quote(out, v.toString());
		else if (v instanceof Array) {
			Array<?> a = (Array<?>) v;
			out.append('[');
			for (int i = 0; i < a.size; i++) {
				if (i > 0) out.append(',');
				write(out, a.get(i));
			}
			out.append(']');
		} else if (v instanceof Map) {
			String sep = "{";
			for (Map.Entry<?, ?> en : ((Map<?, ?>) v).entrySet()) {
				out.append(sep);
				quote(out, String.valueOf(en.getKey()));
				out.append(':');
				write(out, en.getValue());
				sep = ",";
			}
			out.append(sep.equals("{") ? "{}" : "}");
		} else {
			String sep = "{";
			try {
				for (Field f : fields(v.getClass())) {
					out.append(sep);
					quote(out, f.getName());
					out.append(':');
					write(out, f.get(v));
					sep = ",";
				}
			} catch (IllegalAccessException e) {
				throw new SerializationException(e);
			}
			out.append(sep.equals("{") ? "{}" : "}");
		}
	}

	private static void quote(java.lang.StringBuilder out, String s) {
		out.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') out.append('\\').append(c);
			else if (c < ' ') out.append(String.format("\\u%04x", (int) c));
			else out.append(c);
		}
		out.append('"');
	}

	/** Builds a value of the given type from JSON; elementType is the type of an Array's items or a Map's values. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <T> T readValue(Class<T> type, Class<?> elementType, JsonValue json) {
		if (json == null || json.type == JsonValue.Type.nul) return null;
		Object r;
		if (type == String.class) r = json.asString();
		else if (type == int.class || type == Integer.class) r = json.asInt();
		else if (type == long.class || type == Long.class) r = json.asLong();
		else if (type == float.class || type == Float.class) r = json.asFloat();
		else if (type == boolean.class || type == Boolean.class) r = json.type == JsonValue.Type.bool ? json.value : Boolean.valueOf(json.asString());
		else try {
			if (Array.class.isAssignableFrom(type)) {
				Array a = (Array) type.getConstructor().newInstance();
				for (JsonValue c : json.children) a.add(readValue(elementType, null, c));
				r = a;
			} else if (Map.class.isAssignableFrom(type)) {
				Map m = type.isInterface() ? new HashMap() : (Map) type.getConstructor().newInstance();
				for (JsonValue c : json.children) m.put(c.name, readValue(elementType, null, c));
				r = m;
			} else {
				Constructor<T> ctor = type.getDeclaredConstructor();
				ctor.setAccessible(true);
				r = ctor.newInstance();
				ArrayList<Field> fields = fields(type);
				next: for (JsonValue c : json.children) {
					for (Field f : fields)
						if (f.getName().equals(c.name)) {
							f.set(r, readValue(f.getType(), elementType(f), c));
							continue next;
						}
					if (!ignoreUnknownFields) throw new SerializationException("Field not found: " + c.name + " (" + type.getName() + ")");
				}
			}
		} catch (ReflectiveOperationException ex) {
			throw new SerializationException(ex);
		}
		return (T) r;
	}
}
