/*
 * Turns engine pointer callbacks into TouchEvents for the current scene and hands sensor readings
 * to listeners keyed by sensor type. Each pointer handler scales raw coordinates by the screen
 * density and flips y against the screen height. Move handlers compute deltas from the last stored
 * position. That position and the pressed flag are static, so all instances and all pointers share
 * them.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.InputAdapter;
import com.ralvavex.screen.util.SensorListener;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;
import java.util.Map;

/** 将屏幕输入换算为场景坐标(左下角为原点)后交给当前场景处理，并分发传感器数据。 */
public class JoyInputPorcessor extends InputAdapter 
{
	private static final String TAG = "JoyInputProcessor";
	/**
	 * touchDown seeds these, so the first drag delta is measured from the press point.
	 */
	private static int mLastScreenX = 0;
	private static int mLastScreenY = 0;
	private static boolean mIsMouseClicked = false;
	/**
	 * Keys are autoboxed Integers, matching the boxed literals used in get; one listener per type.
	 */
	private Map listeners = new HashMap();

	@Override
	public void accelerateChange(float x, float y, float z) 
	{
		// 2: 加速度传感器
		SensorListener l = (SensorListener)listeners.get(2);
		if(l != null)
			l.onSensorChanged(2, new float[]{x, y, z});
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) 
	{
		screenX = (int) (screenX * JoyConfig.GetScreenDestiny());
		screenY = (int) (screenY * JoyConfig.GetScreenDestiny());
		// The delta is taken before y is flipped, so ym is negated when passed on. A finger moving
		// from raw y 300 to 280 gives ym = -20, and the event carries +20, upward in scene space.
		int ym = screenY - mLastScreenY;
		int xm = screenX - mLastScreenX;
		mLastScreenY = screenY;
		mLastScreenX = screenX;
		screenY = JoyConfig.GetScreenHeight() - screenY;
		// Hover motion still updates the last position but produces an event only while pressed.
		if(mIsMouseClicked)
		{
			// Zero-delta moves are suppressed so the scene sees only real motion.
			if(Math.abs(xm) > 0 || Math.abs(ym) > 0){
				JoyGame.GetInstance().GetCurrentScene().DoSceneAction(TouchEvent.createMoveEvent(screenX, screenY, xm, -ym));
			}
		}
		// The base handler receives the scaled, flipped coordinates, not the raw ones.
		return super.mouseMoved(screenX, screenY);
	}

	@Override
	public void orientationChange(float pitch, float roll, float yaw) 
	{
		// The scene sees the orientation before any registered listener does.
		JoyGame.GetInstance().GetCurrentScene().OnOrientationChange(pitch, roll, yaw);
		super.orientationChange(pitch, roll, yaw);
		// 1: 方向传感器
		SensorListener l = (SensorListener)listeners.get(1);
		if(l != null)
			l.onSensorChanged(1, new float[]{pitch, roll, yaw});
	}

	public void registerSensor(int sensorType, SensorListener listener)
	{
		// Registering a type again replaces the earlier listener.
		listeners.put(sensorType, listener);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) 
	{
		mIsMouseClicked = true;
		screenX = (int) (screenX * JoyConfig.GetScreenDestiny());
		screenY = (int) (screenY * JoyConfig.GetScreenDestiny());
		mLastScreenX = screenX;
		mLastScreenY = screenY;
		// With height 800 and density 1.0, raw y 100 becomes scene y 700.
		screenY = JoyConfig.GetScreenHeight() - screenY;
		JoyGame.GetInstance().GetCurrentScene().DoSceneAction(TouchEvent.createDownEvent(screenX, screenY));
		return super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) 
	{
		screenX = (int) (screenX * JoyConfig.GetScreenDestiny());
		screenY = (int) (screenY * JoyConfig.GetScreenDestiny());
		int ym = screenY - mLastScreenY;
		int xm = screenX - mLastScreenX;
		mLastScreenY = screenY;
		mLastScreenX = screenX;
		screenY = JoyConfig.GetScreenHeight() - screenY;
		if(Math.abs(xm) > 0 || Math.abs(ym) > 0)
			JoyGame.GetInstance().GetCurrentScene().DoSceneAction(TouchEvent.createMoveEvent(screenX, screenY, xm, -ym));
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) 
	{
		mIsMouseClicked = false;
		screenX = (int) (screenX * JoyConfig.GetScreenDestiny());
		screenY = (int) (screenY * JoyConfig.GetScreenDestiny());
		// The last position is left as is; the next touchDown reseeds it.
		screenY = JoyConfig.GetScreenHeight() - screenY;
		JoyGame.GetInstance().GetCurrentScene().DoSceneAction(TouchEvent.createUpEvent(screenX, screenY));
		return super.touchUp(screenX, screenY, pointer, button);
	}
}
