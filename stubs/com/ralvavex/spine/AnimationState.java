// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): the
// playback state of one skeleton.
package com.ralvavex.spine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one current animation, with a queue behind it. update advances the time (a negative step
 * plays backwards) and tells listeners about passed event keys and completions. A looping
 * animation wraps at either end and completes each time it does; a one-shot stops at the end it
 * reaches (its duration forwards, 0 backwards) and completes once. A queued animation takes over
 * once the current one has played its duration plus the queued delay, counted in the absolute
 * time it has been stepped.
 */
public class AnimationState {
	public interface AnimationStateListener {
		/** An animation was set, or a queued one began. getAnimation() is the new one. */
		void start();

		/** The current animation is being replaced. getAnimation() is still the old one. */
		void end();

		/** Playing passed the end; loopCount is 1, 2, ... for this animation. */
		void complete(int loopCount);

		void event(Event event);
	}

	private static class Entry {
		final Animation animation;
		final boolean loop;
		final float delay;
		float time, elapsed;
		int loops;
		/** Keys at exactly time fire on the next step (set at a start, a wrap or setTime). */
		boolean fresh = true;
		/** A one-shot has completed. */
		boolean done;

		Entry(Animation animation, boolean loop, float delay) {
			this.animation = animation;
			this.loop = loop;
			this.delay = delay;
		}
	}

	private final AnimationStateData data;
	private final List<AnimationStateListener> listeners = new ArrayList<>();
	private final List<Entry> queue = new ArrayList<>();
	private Entry current;

	public AnimationState(AnimationStateData data) {
		this.data = data;
	}

	public void addListener(AnimationStateListener listener) {
		listeners.add(listener);
	}

	/** Replaces the current animation and clears the queue. */
	public void setAnimation(String name, boolean loop) {
		Entry entry = entry(name, loop, 0);
		queue.clear();
		begin(entry);
	}

	/**
	 * Queues an animation after the current one (and any queued before it); delay is added to the
	 * previous one's duration. With nothing current it starts at once.
	 */
	public void addAnimation(String name, boolean loop, float delay) {
		Entry entry = entry(name, loop, delay);
		if (current == null) {
			begin(entry);
		} else {
			queue.add(entry);
		}
	}

	/** The current animation, null before any is set. */
	public Animation getAnimation() {
		return current == null ? null : current.animation;
	}

	/** Moves the current animation to time, clamped to [0, duration]; keys at time fire next step. */
	public void setTime(float time) {
		if (current != null) {
			current.time = Math.max(0, Math.min(time, current.animation.getDuration()));
			current.fresh = true;
		}
	}

	public void update(float delta) {
		Entry entry = current;
		if (entry == null) {
			return;
		}
		entry.elapsed += Math.abs(delta);
		if (delta > 0) {
			forward(entry, entry.time + delta);
		} else if (delta < 0) {
			backward(entry, entry.time + delta);
		}
		if (current == entry && !queue.isEmpty()
				&& entry.elapsed >= entry.animation.getDuration() + queue.get(0).delay) {
			begin(queue.remove(0));
		}
	}

	/** Poses the skeleton's bones at the current time. */
	public void apply(Skeleton skeleton) {
		if (current != null) {
			current.animation.apply(skeleton, current.time);
		}
	}

	private void forward(Entry entry, float t) {
		float duration = entry.animation.getDuration();
		while (t >= duration) {
			if (!pass(entry, duration) || !finish(entry)) {
				return;
			}
			entry.time = 0;
			entry.fresh = true;
			t -= duration;
			if (duration <= 0) {
				return;
			}
		}
		pass(entry, t);
	}

	private void backward(Entry entry, float t) {
		float duration = entry.animation.getDuration();
		while (t <= 0) {
			if (!pass(entry, 0) || !finish(entry)) {
				return;
			}
			entry.time = duration;
			entry.fresh = true;
			t += duration;
			if (duration <= 0) {
				return;
			}
		}
		pass(entry, t);
	}

	/**
	 * At an end: a looping entry completes and may go on (true); a one-shot completes once and
	 * stays (false). False too when a listener replaced the entry.
	 */
	private boolean finish(Entry entry) {
		if (!entry.loop) {
			if (!entry.done) {
				entry.done = true;
				entry.loops = 1;
				for (AnimationStateListener l : listeners()) {
					l.complete(1);
				}
			}
			return false;
		}
		entry.loops++;
		for (AnimationStateListener l : listeners()) {
			l.complete(entry.loops);
			if (current != entry) {
				return false;
			}
		}
		return true;
	}

	/** Moves to time to, firing the event keys passed on the way. False when the entry was replaced. */
	private boolean pass(Entry entry, float to) {
		float from = entry.time;
		boolean inclusive = entry.fresh;
		entry.time = to;
		entry.fresh = false;
		Event[] events = entry.animation.events;
		int n = events.length;
		for (int i = 0; i < n; i++) {
			Event event = events[to >= from ? i : n - 1 - i];
			float k = event.time;
			boolean passed = to >= from
					? (k > from || inclusive && k == from) && k <= to
					: (k < from || inclusive && k == from) && k >= to;
			if (passed) {
				for (AnimationStateListener l : listeners()) {
					l.event(event);
				}
				if (current != entry) {
					return false;
				}
			}
		}
		return true;
	}

	private void begin(Entry entry) {
		Entry old = current;
		if (old != null) {
			for (AnimationStateListener l : listeners()) {
				l.end();
			}
			if (current != old) {
				return; // a listener already replaced it
			}
		}
		// The switch is immediate, with no crossfade, whereas Spine's AnimationState mixes out of
		// the old animation over the time set in its AnimationStateData.
		current = entry;
		for (AnimationStateListener l : listeners()) {
			l.start();
		}
	}

	private Entry entry(String name, boolean loop, float delay) {
		Animation animation = data.skeletonData.findAnimation(name);
		if (animation == null) {
			throw new IllegalArgumentException("Animation not found: " + name);
		}
		return new Entry(animation, loop, delay);
	}

	private AnimationStateListener[] listeners() {
		return listeners.toArray(new AnimationStateListener[0]);
	}
}
