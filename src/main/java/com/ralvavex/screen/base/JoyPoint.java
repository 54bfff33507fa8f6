/*
 * Holds a 2D position that callers read and change directly through the public fields, or shift by
 * an offset with the Increase methods.
 */
package com.ralvavex.screen.base;

/**
 * A mutable point in screen pixels, origin at the bottom-left.
 */
public class JoyPoint {
	public float x;
	public float y;

	public JoyPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void IncreaseX(float value) {
		x += value;
	}

	public void IncreaseY(float value) {
		y += value;
	}
}
