/*
 * Feeds Robolectric sensor events through the engine. Orientation must reach the script's
 * orientation_event, rounded there to whole degrees, and registerSensor listeners must receive
 * both orientation and raw acceleration.
 */
package com.ralvavex.screen;

import static android.hardware.Sensor.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.ralvavex.ThemeTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.HashMap;
import java.util.Map;

public class SensorTest extends ThemeTestBase {

	@Test
	public void orientationAndAccelerationReachScriptAndListeners() throws Exception {
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE));
		// Both sensors are added before show. Removing the magnetic one at the end turns
		// isSupportCompass false.
		Sensor acc = ShadowSensor.newInstance(TYPE_ACCELEROMETER), mag = ShadowSensor.newInstance(TYPE_MAGNETIC_FIELD);
		sensors.addSensor(acc);
		sensors.addSensor(mag);
		show(theme(null, "function orientation_event(p, r, y)\n"
				+ " JoyScriptApi.saveValue('o', math.floor(p + 0.5) .. ',' .. math.floor(r + 0.5) .. ',' .. math.floor(y + 0.5))\nend"));
		assertTrue(JoyScriptApi.isSupportCompass());
		Map<String, float[]> heard = new HashMap<>();
		JoyScriptApi.registerSensor(1, (type, v) -> heard.put("o" + type, v));
		JoyScriptApi.registerSensor(2, (type, v) -> heard.put("a" + type, v));
		// Acceleration reaches its listener exactly as given.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 0, -6, 6 }).build());
		assertArrayEquals(new float[] { 0, -6, 6 }, heard.get("a2"), 0);
		// With both readings now in, this magnetic event produces the orientation values checked
		// below.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mag).setValues(new float[] { -30, 0, -40 }).build());
		// tilted 45 degrees forward, no roll, facing south-east
		assertEquals("45,0,133", values.get("o"));
		// Listener values are compared to within half a degree, matching the rounding the script
		// applies.
		assertArrayEquals(new float[] { 45, 0, 133 }, heard.get("o1"), 0.5f);
		sensors.removeSensor(mag);
		assertFalse(JoyScriptApi.isSupportCompass());
	}
}
