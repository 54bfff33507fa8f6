// Stand-in for the engine fork: hands the View's touches and the device's sensors to the input
// processor, on the main thread.
package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.ralvavex.engine.Input;
import com.ralvavex.engine.InputProcessor;

public class AndroidInput implements Input, SensorEventListener {
	private final SensorManager sensorManager;
	private InputProcessor processor;
	private final float[] acceleration = new float[3];
	private final float[] magneticField = new float[3];
	private boolean hasAcceleration, hasMagneticField;
	private final float[] rotation = new float[9];
	private final float[] orientation = new float[3];

	AndroidInput(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	/** Compass: the device has both an accelerometer and a magnetic field sensor. */
	@Override
	public boolean isPeripheralAvailable(Peripheral peripheral) {
		return peripheral == Peripheral.Compass && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
				&& sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null;
	}

	/**
	 * Down, move, and up or cancel become touchDown, touchDragged and touchUp, in View pixels
	 * (y downward) with button 0.
	 */
	void onTouch(MotionEvent event) {
		if (processor == null)
			return;
		// This stub reads only the first pointer's position and drops the down and up of further
		// fingers, so several fingers reach the processor as one; the engine's Android backend
		// reports each pointer separately.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int pointer = event.getPointerId(event.getActionIndex());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			processor.touchDown(x, y, pointer, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			processor.touchDragged(x, y, pointer);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			processor.touchUp(x, y, pointer, 0);
			break;
		}
	}

	/** Listens to the accelerometer and magnetic field sensors that the device has. */
	void startSensors() {
		for (int type : new int[] { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD }) {
			Sensor sensor = sensorManager.getDefaultSensor(type);
			if (sensor != null)
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	void stopSensors() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * Accelerometer values go to accelerateChange. Once both sensors have reported, each event
	 * also sends the orientation in degrees to orientationChange(pitch, roll, yaw), yaw being the
	 * azimuth.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor == null)
			return;
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			System.arraycopy(event.values, 0, acceleration, 0, Math.min(3, event.values.length));
			hasAcceleration = true;
			if (processor != null)
				processor.accelerateChange(acceleration[0], acceleration[1], acceleration[2]);
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			System.arraycopy(event.values, 0, magneticField, 0, Math.min(3, event.values.length));
			hasMagneticField = true;
		} else {
			return;
		}
		if (processor != null && hasAcceleration && hasMagneticField
				&& SensorManager.getRotationMatrix(rotation, null, acceleration, magneticField)) {
			SensorManager.getOrientation(rotation, orientation);
			processor.orientationChange((float) Math.toDegrees(orientation[1]),
					(float) Math.toDegrees(orientation[2]), (float) Math.toDegrees(orientation[0]));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
