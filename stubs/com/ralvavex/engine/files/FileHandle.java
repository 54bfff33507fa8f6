// Stand-in for the engine fork: a file by path, read from a resource pack or the file system.
package com.ralvavex.engine.files;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Paths use "/". The empty path is the root: its child "a" is "a".
 */
public class FileHandle {
	private final String path;
	/** The pack to read from, or null for the file system. */
	private final FileHandleExtends pack;

	public FileHandle(String path, FileHandleExtends pack) {
		this.path = path.replace('\\', '/');
		this.pack = pack;
	}

	public String path() {
		return path;
	}

	/** The last path segment, e.g. "b.png" for "a/b.png". */
	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public FileHandle child(String name) {
		if (path.isEmpty())
			return new FileHandle(name, pack);
		return new FileHandle(path.endsWith("/") ? path + name : path + "/" + name, pack);
	}

	/** "a" for "a/b.png", "" for "b.png", "/" for "/b.png". */
	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(slash < 0 ? "" : slash == 0 ? "/" : path.substring(0, slash), pack);
	}

	public boolean exists() {
		if (pack != null)
			return pack.ReadBytes(path) != null;
		return new File(path).exists();
	}

	/**
	 * @throws RuntimeException when the file is missing or can't be read
	 */
	public byte[] readBytes() {
		byte[] data;
		if (pack != null) {
			data = pack.ReadBytes(path);
		} else {
			try {
				data = java.nio.file.Files.readAllBytes(new File(path).toPath());
			} catch (IOException e) {
				throw new RuntimeException("Error reading file: " + path, e);
			}
		}
		if (data == null)
			throw new RuntimeException("File not found in the resource pack: " + path);
		return data;
	}

	/** The file's text, decoded as UTF-8. */
	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	public InputStream read() {
		return new ByteArrayInputStream(readBytes());
	}
}
