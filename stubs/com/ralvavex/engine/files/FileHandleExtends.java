// Stand-in for the engine fork: the reader of a packed resource file that FileHandles can read through.
package com.ralvavex.engine.files;

import java.io.BufferedReader;
import java.io.InputStream;

public interface FileHandleExtends {
	/** Opens the pack szFile, under szMountPath when that isn't blank. */
	void Init(String szMountPath, String szFile);

	BufferedReader Read(String pszFile);

	/** The file's bytes, or null when it can't be read. */
	byte[] ReadBytes(String pszFile);

	InputStream ReadInputStream(String pszFile);

	String ReadString(String pszFile);

	/** Closes the pack. */
	void Release();
}
