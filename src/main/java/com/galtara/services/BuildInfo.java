/*
 * Supplies fixed build facts to Environment. Flavor, version name, build number and test mode are
 * constants, the version code comes from BuildConfig, and lookup reads any static BuildConfig
 * field by name.
 */
package com.galtara.services;

import com.selvanor.main.BuildConfig;

public final class BuildInfo implements Environment.EnvironmentInfo {
	
	@Override
	public String getFlavor() {
		return "pinka.bubble.ball";
	}

	@Override
	public int getVersionCode() {
		return BuildConfig.VERSION_CODE;
	}

	@Override
	public String getVersionName() {
		return "1.8.18";
	}

	@Override
	public int getBuildNumber() {
		return 18;
	}

	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public Object lookup(String key) {
	    // Any failure, such as an unknown or non-static field name, yields null rather than an
	    // exception.
	    try {
	      return BuildConfig.class.getDeclaredField(key).get(null);
	    } catch (Exception e) {
	      return null;
	    }
	}

}
