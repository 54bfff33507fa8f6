// Example host: stands in for the lock-screen app that embeds the engine (the host app is not part
// of this project). It plays the sample theme in stubs/theme and answers the engine's system calls.
package com.ralvavex.example;

import android.app.Activity;
import android.os.Bundle;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoySysCallObserver;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the theme view and forwards its life cycle to ViewProxy. Actions are only printed; queries
 * answer fixed values, and getValue returns what setValue stored.
 */
public class ExampleHostActivity extends Activity implements JoySysCallObserver {

	/** Sample theme folder, relative to the Maven working directory. */
	private static final String THEME_DIR = "stubs/theme";

	private final Map<String, String> values = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JoyConfig.resPath = THEME_DIR;
		setContentView(ViewProxy.getView(this, null, this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewProxy.Resume();
	}

	@Override
	protected void onPause() {
		ViewProxy.Pause(false);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		ViewProxy.Destroy();
		super.onDestroy();
	}

	private static void print(String call) {
		System.out.println("observer: " + call);
	}

	@Override
	public void Calculator() {
		print("Calculator");
	}

	@Override
	public void CallSprite() {
		print("CallSprite");
	}

	@Override
	public void Camera() {
		print("Camera");
	}

	@Override
	public void Clock() {
		print("Clock");
	}

	@Override
	public void Message() {
		print("Message");
	}

	@Override
	public void Music() {
		print("Music");
	}

	@Override
	public void OpenStore() {
		print("OpenStore");
	}

	@Override
	public void PhoneCall() {
		print("PhoneCall");
	}

	@Override
	public void ShowDeskFloatView() {
		print("ShowDeskFloatView");
	}

	@Override
	public void ShowMsgWithShare() {
		print("ShowMsgWithShare");
	}

	@Override
	public void SwitchFlashLight() {
		print("SwitchFlashLight");
	}

	@Override
	public void SwitchMobileNet() {
		print("SwitchMobileNet");
	}

	@Override
	public void SwitchWifi() {
		print("SwitchWifi");
	}

	@Override
	public void Unlock(String type) {
		print("Unlock " + type);
	}

	@Override
	public void Vibrate() {
		print("Vibrate");
	}

	@Override
	public boolean isSoundEnable() {
		return true;
	}

	@Override
	public String getCurrentTheme() {
		return THEME_DIR;
	}

	@Override
	public void onLoadFinish() {
		print("onLoadFinish");
	}

	@Override
	public void onLoadStart() {
		print("onLoadStart");
	}

	@Override
	public void onResumeStart() {
		print("onResumeStart");
	}

	@Override
	public void refresh(String theme) {
		print("refresh " + theme);
	}

	@Override
	public int getUnReadCall() {
		return 0;
	}

	@Override
	public int getUnReadMsg() {
		return 0;
	}

	@Override
	public boolean isThemeTranslucent() {
		return false;
	}

	@Override
	public void openThemeSetting(String theme) {
		print("openThemeSetting " + theme);
	}

	@Override
	public void setValue(String key, String value) {
		print("setValue " + key + "=" + value);
		values.put(key, value);
	}

	@Override
	public String getValue(String key) {
		return values.get(key);
	}

	@Override
	public void share(ByteBuffer bytes, String text) {
		print("share " + text);
	}

	@Override
	public boolean isFirstUsed() {
		return false;
	}

	@Override
	public boolean isPhone() {
		return true;
	}
}
