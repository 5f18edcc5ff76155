// Stand-in for libGDX's com.badlogic.gdx.utils.JsonWriter under its obfuscated name n: only its OutputType (n.b) is named.
package com.badlogic.gdx.utils;

public class n {
	public enum b {
		json
	}
}
