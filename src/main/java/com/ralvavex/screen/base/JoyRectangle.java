/*
 * Holds an axis-aligned box, tests whether it overlaps another box, and prints itself as four
 * comma-separated numbers, with whole values shown without a fraction.
 */
package com.ralvavex.screen.base;

/**
 * A mutable rectangle in screen pixels: (x, y) is the bottom-left corner.
 */
public class JoyRectangle {
	public float x;
	public float y;
	public float width;
	public float height;

	public JoyRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Whole numbers print without a fraction ("3", and "0" for -0), others as Float.toString
	 * ("1.5"). Below 10^7 Float.toString would add ".0"; larger values keep its E notation.
	 */
	private static String format(float value) {
		// The 1e7 bound keeps the int cast exact. For example, 2.5 fails the test because (int)
		// 2.5 is 2, so it goes to Float.toString.
		if (Math.abs(value) < 1e7f && value == (int) value)
			return Integer.toString((int) value);
		return Float.toString(value);
	}

	/**
	 * True when the two share some area. As in JoyUtils.IsPointInRect, edges do not count:
	 * rectangles that only touch, or a zero-size rectangle, never cross anything. For example
	 * (0,0,10,10) crosses (9,9,5,5) but not (10,0,5,5).
	 */
	public boolean IsCrossed(JoyRectangle other) {
		// The overlap is where both x ranges and both y ranges meet. For (0,0,10,10) and (9,9,5,5)
		// that is x 9..10 and y 9..10.
		float left = Math.max(x, other.x);
		float right = Math.min(x + width, other.x + other.width);
		float bottom = Math.max(y, other.y);
		float top = Math.min(y + height, other.y + other.height);
		// The strict comparisons reject an intersection that is empty or only a line.
		return right > left && top > bottom;
	}

	/**
	 * "x,y,width,height", e.g. "0,0,0,0" or "-32.5,10,65,20".
	 */
	@Override
	public String toString() {
		return format(x) + "," + format(y) + "," + format(width) + "," + format(height);
	}
}
