// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): the data an
// AnimationState plays from.
package com.ralvavex.spine;

/** Holds the skeleton data whose animations an AnimationState looks up by name. */
public class AnimationStateData {
	/**
	 * There are no mix durations here, unlike Spine's AnimationStateData.
	 */
	final SkeletonData skeletonData;

	public AnimationStateData(SkeletonData skeletonData) {
		this.skeletonData = skeletonData;
	}
}
