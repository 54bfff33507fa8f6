package com.ralvavex.screen.effect.partical;

/**
 * Told when a played particle effect has completed and left the scene.
 */
public interface ParticalListener {
	/**
	 * effectName is the effect file the effect was played with.
	 */
	public void onEffectEnd(String effectName);
}
