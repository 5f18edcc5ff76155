// Stand-in for libGDX's com.badlogic.gdx.utils.I18NBundle: written from the project's calls.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.Gdx;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import com.badlogic.gdx.files.FileHandle;

public class I18NBundle {
	private final Properties keys;

	private I18NBundle(Properties keys) {
		this.keys = keys;
	}

	/**
	 * createBundle: reads base.properties, then base_lang, base_lang_COUNTRY and base_lang_COUNTRY_variant
	 * where they exist (internal files, UTF-8); a key missing from a more specific file comes from a more general one.
	 */
	public static I18NBundle createBundle(FileHandle base, Locale locale) {
		Properties keys = null;
		String name = base.path();
		String[] parts = { "", locale.getLanguage(), locale.getCountry(), locale.getVariant() };
		for (int n = 0; n < parts.length; n++) {
			if (n > 0) {
				if (parts[n].isEmpty()) break;
				name += "_" + parts[n];
			}
			// Always an internal file, unlike libGDX, which opens siblings of base with its file
			// type.
			FileHandle file = Gdx.files.internal(name + ".properties");
			if (!file.exists()) continue;
			keys = new Properties(keys);
			try (Reader in = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
				keys.load(in);
			} catch (IOException e) {
				throw new GdxRuntimeException(e);
			}
		}
		if (keys == null) throw new MissingResourceException("No bundle at " + base.path(), I18NBundle.class.getName(), "");
		return new I18NBundle(keys);
	}

	/** Throws MissingResourceException for an unknown key. */
	public String get(String key) {
		String s = keys.getProperty(key);
		if (s == null) throw new MissingResourceException("Key not found: " + key, I18NBundle.class.getName(), key);
		return s;
	}
}
