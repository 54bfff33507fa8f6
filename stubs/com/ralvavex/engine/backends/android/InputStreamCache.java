// Stand-in for the engine fork: its cache of input streams read from the resource pack.
package com.ralvavex.engine.backends.android;

/**
 * Nothing in this project stores into the cache, so get always misses.
 */
public class InputStreamCache {
	/** The cached value for file, or null. */
	public static Object get(String file) {
		return null;
	}

	public static void clear() {
	}
}
