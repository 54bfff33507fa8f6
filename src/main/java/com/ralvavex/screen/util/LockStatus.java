/*
 * Plain three-value enum with no fields or behaviour of its own.
 */
package com.ralvavex.screen.util;

/**
 * State of the lock screen as JoyGame tracks it.
 */
public enum LockStatus {
	RUNNING, PAUSE, UNLOCKING
}
