// Stand-in for the engine fork: an image's size; nothing is uploaded to a GPU.
package com.ralvavex.engine.graphics;

import com.ralvavex.engine.files.FileHandle;

public class Texture {
	private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' };

	private final int width;
	private final int height;

	/**
	 * Takes the size from the PNG header (the IHDR chunk that follows the signature).
	 *
	 * @throws RuntimeException when the file is missing or isn't a PNG image
	 */
	public Texture(FileHandle file) {
		byte[] data = file.readBytes();
		if (data.length < 24 || !startsWithPngHeader(data))
			throw new RuntimeException("Not a PNG image: " + file.path());
		width = readInt(data, 16);
		height = readInt(data, 20);
	}

	/** An empty texture, such as a frame buffer's colour buffer. */
	public Texture(int width, int height, Pixmap.Format format) {
		this.width = width;
		this.height = height;
	}

	private static boolean startsWithPngHeader(byte[] data) {
		for (int i = 0; i < PNG_SIGNATURE.length; i++) {
			if (data[i] != PNG_SIGNATURE[i])
				return false;
		}
		return data[12] == 'I' && data[13] == 'H' && data[14] == 'D' && data[15] == 'R';
	}

	/** A big-endian 32-bit integer. */
	private static int readInt(byte[] data, int offset) {
		return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
				| ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
