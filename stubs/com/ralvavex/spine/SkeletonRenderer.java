// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): its
// renderer. It draws nothing.
package com.ralvavex.spine;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;

/** Draws nothing: the stand-in keeps animation timing, not attachment images. */
public class SkeletonRenderer {
	/**
	 * Nothing is drawn, unlike Spine's SkeletonRenderer, which draws each slot's attachment
	 * through the batch.
	 */
	public void draw(SpriteBatch batch, Skeleton skeleton) {
	}
}
