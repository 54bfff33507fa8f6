// Stand-in for the engine fork: opens files from the file system or from the theme's resource pack.
package com.ralvavex.engine;

import android.content.res.AssetManager;

import com.ralvavex.engine.backends.android.AndroidFileHandleExtends;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.files.FileHandleExtends;

public class Files {
	/** The open resource pack, or null to read from the file system. */
	private FileHandleExtends pack;

	/**
	 * A handle that reads from the pack open at this call, or else from the file system (path
	 * relative to the working directory, or absolute).
	 */
	public FileHandle internal(String path) {
		return new FileHandle(path, pack);
	}

	/**
	 * Opens the pack file pack (under path when path isn't blank) from the AssetManager asset.
	 */
	public void initResPack(String path, String pack, Object asset) {
		FileHandleExtends opened = new AndroidFileHandleExtends((AssetManager) asset);
		opened.Init(path, pack);
		this.pack = opened;
	}

	/** Releases the open pack; later handles read from the file system. */
	public void releaseResPack() {
		if (pack != null) {
			pack.Release();
			pack = null;
		}
	}
}
