// Stand-in for the engine fork: its cache of byte arrays read from the resource pack.
package com.ralvavex.engine.backends.android;

/**
 * Nothing in this project stores into the cache, so get always misses.
 */
public class BytesCache {
	/** The cached value for file, or null. */
	public static Object get(String file) {
		return null;
	}

	public static void clear() {
	}
}
