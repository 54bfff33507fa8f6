// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): an event
// key of an animation.
package com.ralvavex.spine;

/** An event key: its definition and the animation time it fires at. */
public class Event {
	private final EventData data;
	final float time;

	Event(EventData data, float time) {
		this.data = data;
		this.time = time;
	}

	public EventData getData() {
		return data;
	}
}
