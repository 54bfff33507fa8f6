// Stand-in for the engine fork: a 2D vector.
package com.ralvavex.engine.math;

public class Vector2 {
	public float x;
	public float y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Shortens the vector to length limit when it is longer; returns this vector. */
	public Vector2 limit(float limit) {
		float length2 = x * x + y * y;
		if (length2 > limit * limit) {
			float factor = limit / (float) Math.sqrt(length2);
			x *= factor;
			y *= factor;
		}
		return this;
	}
}
