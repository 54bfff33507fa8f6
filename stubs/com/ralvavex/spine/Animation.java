// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): one named
// animation with its duration, bone timelines and event keys.
package com.ralvavex.spine;

import java.util.List;

/** Duration is the latest key time in the animation; events are sorted by time. */
public class Animation {
	private final String name;
	private final float duration;
	final List<Timeline> timelines;
	final Event[] events;

	Animation(String name, float duration, List<Timeline> timelines, Event[] events) {
		this.name = name;
		this.duration = duration;
		this.timelines = timelines;
		this.events = events;
	}

	public String getName() {
		return name;
	}

	public float getDuration() {
		return duration;
	}

	void apply(Skeleton skeleton, float time) {
		for (Timeline timeline : timelines) {
			timeline.apply(skeleton.bones[timeline.bone], time);
		}
	}

	/** Linear keys for one bone: rotate (angle), translate or scale (x, y), relative to setup. */
	static class Timeline {
		static final int ROTATE = 0, TRANSLATE = 1, SCALE = 2;
		final int bone, type;
		final float[] times;
		/** Two values per key. */
		final float[] values;

		Timeline(int bone, int type, float[] times, float[] values) {
			this.bone = bone;
			this.type = type;
			this.times = times;
			this.values = values;
		}

		void apply(Bone bone, float time) {
			int last = times.length - 1;
			float a, b;
			if (time <= times[0] || last == 0) {
				a = values[0];
				b = values[1];
			} else if (time >= times[last]) {
				a = values[last * 2];
				b = values[last * 2 + 1];
			} else {
				int i = 1;
				while (times[i] < time) {
					i++;
				}
				float span = times[i] - times[i - 1];
				float t = span <= 0 ? 1 : (time - times[i - 1]) / span;
				// Values are interpolated only linearly, and angles by their plain difference,
				// unlike Spine's timelines, which also take stepped and Bezier curves and turn a
				// rotation the short way round.
				a = values[i * 2 - 2] + (values[i * 2] - values[i * 2 - 2]) * t;
				b = values[i * 2 - 1] + (values[i * 2 + 1] - values[i * 2 - 1]) * t;
			}
			SkeletonData.BoneData setup = bone.data;
			if (type == ROTATE) {
				bone.rotation = setup.rotation + a;
			} else if (type == TRANSLATE) {
				bone.x = setup.x + a;
				bone.y = setup.y + b;
			} else {
				bone.scaleX = setup.scaleX * a;
				bone.scaleY = setup.scaleY * b;
			}
		}
	}
}
