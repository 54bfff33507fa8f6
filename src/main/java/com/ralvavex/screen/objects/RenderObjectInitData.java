package com.ralvavex.screen.objects;

import com.ralvavex.screen.base.JoyPoint;

/**
 * Screen-scaled values captured by initialize, read back by reset and box math.
 */
class RenderObjectInitData {
	public float bottom;
	public float left;
	public JoyPoint mPositon;
	public float right;
	public float top;
	public boolean mIsHide = false;
}
