// Stand-in for the engine fork: an RGBA colour with components from 0 to 1.
package com.ralvavex.engine.graphics;

public class Color {
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color WHITE = new Color(1, 1, 1, 1);

	public final float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	/**
	 * The colour packed as ABGR bytes into a float, the way vertex colours are passed. Bit 24 is
	 * cleared so the result is never a NaN.
	 */
	public float toFloatBits() {
		int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8)
				| (int) (255 * r);
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}
}
