// Stand-in for the skeleton-animation runtime (the engine-specific fork cannot be had): an event
// definition.
package com.ralvavex.spine;

/** A named event from the skeleton's "events" definitions. */
public class EventData {
	private final String name;

	EventData(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
