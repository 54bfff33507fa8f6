// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): a posable
// instance of SkeletonData.
package com.ralvavex.spine;

/** The bones of one skeleton instance, placed at (x, y). */
public class Skeleton {
	final Bone[] bones;
	float x, y;

	public Skeleton(SkeletonData data) {
		bones = new Bone[data.bones.size()];
		for (int i = 0; i < bones.length; i++) {
			SkeletonData.BoneData boneData = data.bones.get(i);
			bones[i] = new Bone(boneData, boneData.parent < 0 ? null : bones[boneData.parent]);
		}
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/** Computes world transforms, parents first. */
	public void updateWorldTransform() {
		for (Bone bone : bones) {
			bone.updateWorldTransform(x, y);
		}
	}

	/** Resets every bone's local pose; the extra rotation and scale stay. */
	public void setToSetupPose() {
		for (Bone bone : bones) {
			bone.setToSetupPose();
		}
	}

	public Bone getRootBone() {
		return bones[0];
	}
}
