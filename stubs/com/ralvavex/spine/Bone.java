// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): a posed
// bone, with the fork's extra rotation and scale.
package com.ralvavex.spine;

/**
 * Local pose (set up from the data, changed by animations), the fork's extra rotation and scale
 * (set by the actor, kept across setToSetupPose) and the world transform.
 */
public class Bone {
	final SkeletonData.BoneData data;
	final Bone parent;
	float x, y, rotation, scaleX, scaleY;
	float exRotation, exScaleX = 1, exScaleY = 1;
	float worldX, worldY, worldRotation, worldScaleX, worldScaleY;

	Bone(SkeletonData.BoneData data, Bone parent) {
		this.data = data;
		this.parent = parent;
		setToSetupPose();
	}

	void setToSetupPose() {
		x = data.x;
		y = data.y;
		rotation = data.rotation;
		scaleX = data.scaleX;
		scaleY = data.scaleY;
	}

	/** Extra rotation in degrees, added to the bone's own. */
	public void setExRotation(float rotation) {
		exRotation = rotation;
	}

	/** Extra scale, multiplied into the bone's own. */
	public void setExScale(float scaleX, float scaleY) {
		exScaleX = scaleX;
		exScaleY = scaleY;
	}

	void updateWorldTransform(float skeletonX, float skeletonY) {
		float rot = rotation + exRotation;
		float sx = scaleX * exScaleX;
		float sy = scaleY * exScaleY;
		if (parent == null) {
			worldX = skeletonX + x;
			worldY = skeletonY + y;
			worldRotation = rot;
			worldScaleX = sx;
			worldScaleY = sy;
		} else {
			float px = x * parent.worldScaleX;
			float py = y * parent.worldScaleY;
			double r = Math.toRadians(parent.worldRotation);
			float cos = (float) Math.cos(r);
			float sin = (float) Math.sin(r);
			worldX = parent.worldX + px * cos - py * sin;
			worldY = parent.worldY + px * sin + py * cos;
			worldRotation = parent.worldRotation + rot;
			worldScaleX = parent.worldScaleX * sx;
			worldScaleY = parent.worldScaleY * sy;
		}
	}
}
