/*
 * Immutable holder for one string payload, set once in the constructor.
 */
package com.ralvavex.screen.util;

/**
 * A text message queued for the scene; JoyGame hands its data to the script's sys_event.
 */
public class JoyMessage {
	private final String mData;

	public JoyMessage(String data) {
		mData = data;
	}

	public String getData() {
		return mData;
	}
}
