/*
 * Callbacks that connect the script layer to the host platform: one-shot system actions, load and
 * resume notices, theme settings, key/value storage and sharing. JoyScriptApi fetches the
 * implementation from JoyGame and calls many of these methods.
 */
package com.ralvavex.screen;

import java.nio.ByteBuffer;

public interface JoySysCallObserver {
	public void Calculator();

	public void CallSprite();

	public void Camera();

	public void Clock();

	public void Message();

	public void Music();

	public void OpenStore();

	public void PhoneCall();

	public void ShowDeskFloatView();

	public void ShowMsgWithShare();

	public void SwitchFlashLight();

	public void SwitchMobileNet();

	public void SwitchWifi();

	/**
	 * Receives null when a script calls the no-argument Unlock.
	 */
	public void Unlock(String type);

	public void Vibrate();

	public boolean isSoundEnable();
	
	public String getCurrentTheme();
	
	public void onLoadFinish();
	
	public void onLoadStart();
	
	public void onResumeStart();
	
	public void refresh(String theme);
	
	public int getUnReadCall();
	
	public int getUnReadMsg();

	public boolean isThemeTranslucent();
	
	public void openThemeSetting(String theme);
	
	public void setValue(String key, String value);
	
	public String getValue(String key);
	
	/**
	 * Receives RGBA bytes, width*height*4 in size, with the top row first, as built by
	 * JoyScriptApi.share.
	 */
	public void share(ByteBuffer bytes, String text);
	
	public boolean isFirstUsed();
	
	public boolean isPhone();
}
