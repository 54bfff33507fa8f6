/*
 * Reads asset files as bytes, strings, streams or readers through native methods, using an
 * AssetManager held in a static field that every instance shares. Each read method first returns
 * any entry its own cache holds under the same path; otherwise it calls the native reader and
 * wraps the bytes, and any error is printed and yields null. Init hands a path to the native side,
 * and Release clears all four caches before the native release.
 */
package com.ralvavex.engine.backends.android;

import android.content.res.AssetManager;

import com.ralvavex.engine.files.FileHandleExtends;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

// Reads packed asset files through the native ScreenJniAndroid library
public class AndroidFileHandleExtends implements FileHandleExtends {

	/**
	 * Static, so each new instance replaces the manager that every instance uses.
	 */
	private static AssetManager currentAsset = null;
	static {
		// Runs once when the class loads, before any native method can be called.
		System.loadLibrary("ScreenJniAndroid");
	}

	public AndroidFileHandleExtends(final AssetManager asset) {
		currentAsset = asset;
	}

	private synchronized native void _Init(final AssetManager asset,
			final String szFile);

	private synchronized native void _Release(); // 释放所有资源

	private synchronized native byte[] _Read(final AssetManager asset,
			final String pszFile);

	@Override
	public void Init(String szMountPath, String szFile) {
		try {
			// Without a manager, Init does nothing.
			if (currentAsset == null) {
				return;
			}
			// A blank or whitespace-only mount path passes szFile unchanged; otherwise "data" and
			// "a.txt" become "data/a.txt" where the separator is a slash.
			if (szMountPath.trim().equals("")) {
				_Init(currentAsset, szFile);
			} else {
				szFile = szMountPath + File.separator + szFile;
				_Init(currentAsset, szFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public BufferedReader Read(final String pszFile) {
		byte[] data = null;
		BufferedReader compose = null;
		try {
			// file cache
			BufferedReader cache = (BufferedReader) BufferedReaderCache.get(pszFile);
			if(cache != null) {
				return cache;
			}
			data = _Read(currentAsset, pszFile);
			InputStream res = new ByteArrayInputStream(data);
			// Decodes with the platform default charset, as ReadString does.
			compose = new BufferedReader(new InputStreamReader(res));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compose;
	}

	@Override
	public byte[] ReadBytes(final String pszFile) {
		byte[] data = null;
		try {
			// file cache
			byte[] cache = (byte[]) BytesCache.get(pszFile);
			if(cache != null) {
				return cache;
			}
			else {
				data = _Read(currentAsset, pszFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public InputStream ReadInputStream(final String pszFile) {
		byte[] data = null;
		InputStream compose = null;
		try {
			// file cache
			InputStream cache = (InputStream) InputStreamCache.get(pszFile);
			if(cache != null) {
				return cache;
			}

			data = _Read(currentAsset, pszFile);
			compose = new ByteArrayInputStream(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compose;
	}

	@Override
	public String ReadString(final String pszFile) {
		byte[] data = null;
		String compose = null;

		try {
			// file cache
			String cache = (String) StringCache.get(pszFile);
			if(cache != null) {
				return cache;
			}
			data = _Read(currentAsset, pszFile);
			compose = new String(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return compose;
	}

	@Override
	public void Release() {
		// clear file caches
		BytesCache.clear();
		StringCache.clear();
		InputStreamCache.clear();
		BufferedReaderCache.clear();
		
		
		// Runs only after the four caches are cleared.
		_Release();
	}
}
