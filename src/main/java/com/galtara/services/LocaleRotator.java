/*
 * Walks through the platform's available locales, loaded on first use, with one static position:
 * nextLocale returns the current entry and moves ahead, previousLocale steps back.
 */
package com.galtara.services;

import java.util.Locale;

public final class LocaleRotator
{
	
	private static int rotation;
	private static Locale[] availableLocales;
	
	public static Locale nextLocale() {
		if (availableLocales == null) {
			availableLocales = Locale.getAvailableLocales();
		}
		return availableLocales[rotation++%availableLocales.length];
	}
	
	public static Locale previousLocale() {
		if (availableLocales == null) {
			availableLocales = Locale.getAvailableLocales();
		}
		if (rotation > 0) {
			return availableLocales[(--rotation + availableLocales.length - 1)%availableLocales.length];
		}
		return availableLocales[rotation%availableLocales.length];
	}
}
