/*
 * Value object for one touch. The private constructor is reached only through the three factories,
 * which fix the type code and zero the deltas for down and up, so only move events carry movement.
 */
package com.ralvavex.screen.util;

import com.ralvavex.screen.base.JoyPoint;

/**
 * A touch in scene coordinates (origin at the bottom-left). type is passed to the script's event
 * callback unchanged: 0 down, 1 move, 2 up.
 */
public class TouchEvent {
	private static final int TOUCH_DOWN = 0;
	private static final int TOUCH_MOVE = 1;
	private static final int TOUCH_UP = 2;

	/**
	 * This field is public and mutable, and the is* checks read it, so changing it changes what
	 * the event reports.
	 */
	public int type;
	public JoyPoint actionPos;
	/**
	 * Movement since the previous event, positive rightwards and upwards; 0 for down and up.
	 */
	public float deltaX;
	public float deltaY;

	/**
	 * Each event gets its own JoyPoint built from x and y.
	 */
	private TouchEvent(int type, float x, float y, float dx, float dy) {
		this.type = type;
		actionPos = new JoyPoint(x, y);
		deltaX = dx;
		deltaY = dy;
	}

	public static TouchEvent createDownEvent(float x, float y) {
		return new TouchEvent(TOUCH_DOWN, x, y, 0, 0);
	}

	public static TouchEvent createMoveEvent(float x, float y, float dx, float dy) {
		return new TouchEvent(TOUCH_MOVE, x, y, dx, dy);
	}

	public static TouchEvent createUpEvent(float x, float y) {
		return new TouchEvent(TOUCH_UP, x, y, 0, 0);
	}

	public boolean isTouchDown() {
		return type == TOUCH_DOWN;
	}

	public boolean isTouchMove() {
		return type == TOUCH_MOVE;
	}

	public boolean isTouchUp() {
		return type == TOUCH_UP;
	}
}
