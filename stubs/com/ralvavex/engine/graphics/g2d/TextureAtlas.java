// Stand-in for the engine fork: named regions of page images, read from the engine's atlas text format.
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The atlas file lists pages. A page starts after a blank line (or at the top of the file) with
 * its image file, relative to the atlas file's folder, followed by "key: value" page attributes
 * (size, format, filter, repeat; not needed, the size is read from the image). Then come its
 * regions: a name line, then indented "key: value" lines rotate, xy, size, orig, offset and
 * index. For example:
 *
 * <pre>
 *
 * game.png
 * size: 64,64
 * format: RGBA8888
 * filter: Linear,Linear
 * repeat: none
 * bg
 *   rotate: false
 *   xy: 0, 0
 *   size: 32, 16
 *   orig: 32, 16
 *   offset: 0, 0
 *   index: -1
 * </pre>
 */
public class TextureAtlas {
	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	/**
	 * Reads the atlas and the size of every page image.
	 *
	 * @throws RuntimeException when the atlas or a page image can't be read, or a value is malformed
	 */
	public TextureAtlas(FileHandle packFile) {
		try {
			Texture page = null;
			boolean pageNext = true;
			String regionName = null;
			Map<String, String[]> values = null;
			for (String line : packFile.readString().split("\r?\n")) {
				String text = line.trim();
				int colon = text.indexOf(':');
				if (colon > 0 && regionName != null) {
					String[] parts = text.substring(colon + 1).split(",");
					for (int i = 0; i < parts.length; i++)
						parts[i] = parts[i].trim();
					values.put(text.substring(0, colon).trim(), parts);
					continue;
				}
				// Any other line ends the region being read.
				if (regionName != null) {
					regions.add(new AtlasRegion(page, regionName, values));
					regionName = null;
				}
				if (text.isEmpty()) {
					pageNext = true;
				} else if (pageNext) {
					page = new Texture(packFile.parent().child(text));
					pageNext = false;
				} else if (colon < 0) {
					regionName = text;
					values = new HashMap<String, String[]>();
				}
				// What is left are the page attributes.
			}
			if (regionName != null)
				regions.add(new AtlasRegion(page, regionName, values));
		} catch (RuntimeException e) {
			throw new RuntimeException("Error reading texture atlas: " + packFile.path(), e);
		}
	}

	/** The first region named name, or null when there is none. */
	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions) {
			if (region.name.equals(name))
				return region;
		}
		return null;
	}

	public void dispose() {
		regions.clear();
	}

	/**
	 * A named region of a page. A rotated region lies on the page turned 90 degrees, so there its
	 * rectangle is size with width and height swapped.
	 */
	public static class AtlasRegion extends TextureRegion {
		public final String name;
		/** The number of a frame in an animation, or -1. */
		public final int index;
		public final boolean rotate;
		/** Size of the packed image, whitespace stripped ("size"). */
		public final int packedWidth, packedHeight;
		/** Size of the image before whitespace was stripped ("orig"). */
		public final int originalWidth, originalHeight;
		/** Where the packed image sits in the original one, from its bottom-left ("offset"). */
		public final int offsetX, offsetY;

		AtlasRegion(Texture page, String name, Map<String, String[]> values) {
			super(page, number(values, "xy", 0, 0), number(values, "xy", 1, 0),
					number(values, "size", isRotated(values) ? 1 : 0, 0),
					number(values, "size", isRotated(values) ? 0 : 1, 0));
			this.name = name;
			rotate = isRotated(values);
			packedWidth = number(values, "size", 0, 0);
			packedHeight = number(values, "size", 1, 0);
			originalWidth = number(values, "orig", 0, packedWidth);
			originalHeight = number(values, "orig", 1, packedHeight);
			offsetX = number(values, "offset", 0, 0);
			offsetY = number(values, "offset", 1, 0);
			index = number(values, "index", 0, -1);
		}

		/** "rotate: true" or "rotate: 90". */
		private static boolean isRotated(Map<String, String[]> values) {
			String[] rotate = values.get("rotate");
			return rotate != null && (rotate[0].equals("true") || rotate[0].equals("90"));
		}

		/** The i-th number of the key's value, or missing when there is none. */
		private static int number(Map<String, String[]> values, String key, int i, int missing) {
			String[] numbers = values.get(key);
			return numbers == null || numbers.length <= i ? missing : Integer.parseInt(numbers[i]);
		}
	}
}
