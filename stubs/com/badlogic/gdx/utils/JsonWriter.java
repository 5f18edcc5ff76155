// Stand-in for libGDX's com.badlogic.gdx.utils.JsonWriter: only its OutputType is named.
package com.badlogic.gdx.utils;

public class JsonWriter {
	public enum OutputType {
		/**
		 * libGDX also has javascript and minimal.
		 */
		json
	}
}
