/*
 * Checked exception that holds only a message string, with no wrapped cause.
 */
package com.ralvavex.screen.util;

/**
 * Checked failure of the engine, e.g. a resource that cannot be loaded.
 */
public class JoyException extends Exception {
	public JoyException(String message) {
		super(message);
	}
}
