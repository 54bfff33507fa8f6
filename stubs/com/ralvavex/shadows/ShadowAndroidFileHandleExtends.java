// Stands in for the native library ScreenJniAndroid behind AndroidFileHandleExtends, which can't
// be had: a Robolectric shadow that reads the resource pack (a zip archive in the app's assets)
// with java.util.zip. Enabled in src/test/resources/robolectric.properties.
package com.ralvavex.shadows;

import android.content.res.AssetManager;

import com.ralvavex.engine.backends.android.AndroidFileHandleExtends;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Shadow methods match the native ones by name and parameter types; Robolectric only takes
 * public or protected ones.
 */
@Implements(value = AndroidFileHandleExtends.class, isInAndroidSdk = false)
public class ShadowAndroidFileHandleExtends {

	/**
	 * Bytes of the open pack's files by entry name. Static, as the native side is per process.
	 */
	private static final Map<String, byte[]> entries = new HashMap<String, byte[]>();

	/**
	 * Replaces the class's static initializer, which loads the native library.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	/**
	 * Opens file from the asset manager and keeps every entry of the archive, replacing the
	 * pack read before.
	 */
	@Implementation
	protected void _Init(AssetManager asset, String file) {
		synchronized (entries) {
			entries.clear();
			try (ZipInputStream zip = new ZipInputStream(asset.open(file))) {
				for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
					if (!entry.isDirectory())
						entries.put(entry.getName(), zip.readAllBytes());
				}
			} catch (IOException e) {
				throw new RuntimeException("Can't read pack " + file, e);
			}
		}
	}

	/**
	 * A copy of the entry's bytes, or null when the pack has no such entry.
	 */
	@Implementation
	protected byte[] _Read(AssetManager asset, String name) {
		synchronized (entries) {
			byte[] data = entries.get(name);
			return data == null ? null : data.clone();
		}
	}

	@Implementation
	protected void _Release() {
		synchronized (entries) {
			entries.clear();
		}
	}
}
