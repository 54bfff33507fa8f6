// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): the setup
// data read by SkeletonJson.
package com.ralvavex.spine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Bones in parent-first order (index 0 is the root), event definitions and animations by name. */
public class SkeletonData {
	final List<BoneData> bones = new ArrayList<>();
	final Map<String, EventData> events = new HashMap<>();
	final Map<String, Animation> animations = new LinkedHashMap<>();

	int findBone(String name) {
		for (int i = 0; i < bones.size(); i++) {
			if (bones.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A null name gives null here, whereas Spine's findAnimation throws IllegalArgumentException.
	 */
	Animation findAnimation(String name) {
		return animations.get(name);
	}

	/** A bone's setup pose. parent is an index into bones, -1 for none. */
	static class BoneData {
		final String name;
		final int parent;
		final float x, y, rotation, scaleX, scaleY;

		BoneData(String name, int parent, float x, float y, float rotation, float scaleX, float scaleY) {
			this.name = name;
			this.parent = parent;
			this.x = x;
			this.y = y;
			this.rotation = rotation;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
	}
}
