// Stand-in for the engine fork: draws lines, points and filled shapes. It draws nothing.
package com.ralvavex.engine.graphics.glutils;

import com.ralvavex.engine.graphics.Color;

/**
 * Shapes go between begin(type) and end.
 */
public class ShapeRenderer {
	public enum ShapeType {
		Point, Line, Filled
	}

	public ShapeRenderer() {
	}

	/** Room for maxVertices vertices between begin and end. */
	public ShapeRenderer(int maxVertices) {
	}

	public void begin(ShapeType type) {
	}

	public void end() {
	}

	public void setColor(Color color) {
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void line(float x, float y, float x2, float y2) {
	}

	public void point(float x, float y, float z) {
	}

	public void rect(float x, float y, float width, float height) {
	}

	public void circle(float x, float y, float radius) {
	}

	public void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
	}

	public void dispose() {
	}
}
