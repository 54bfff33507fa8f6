package com.ralvavex.screen.util;

/**
 * Receives sensor values registered through JoyScriptApi.registerSensor.
 */
public interface SensorListener {
	/**
	 * type 1 is orientation (pitch, roll, yaw), type 2 acceleration (x, y, z).
	 */
	public void onSensorChanged(int type, float[] values);
}
