// Stand-in for the engine fork: the settings for the GL surface. The stand-in has no surface, so
// they are only kept.
package com.ralvavex.engine.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20;
	/** Bits per colour channel. */
	public int r, g, b, a;
	/** Bits of the depth and stencil buffers. */
	public int depth, stencil;
	/** Whether the surface is see-through where nothing opaque is drawn. */
	public boolean isTranslucent;
}
