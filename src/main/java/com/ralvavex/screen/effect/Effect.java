/*
 * A touch-driven effect: it is fed touch events, drawn by Play and freed by dispose.
 */
package com.ralvavex.screen.effect;

import com.ralvavex.screen.util.TouchEvent;

public interface Effect {
	void onAction(TouchEvent e);
	
	void Play();
	
	void dispose();
}
