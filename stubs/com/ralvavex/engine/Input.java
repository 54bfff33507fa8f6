// Stand-in for the engine fork: touch and sensor input.
package com.ralvavex.engine;

public interface Input {
	enum Peripheral {
		/** Accelerometer and magnetic field sensor together, which give the orientation. */
		Compass
	}

	/** The processor that receives touch and sensor events; null drops them. */
	void setInputProcessor(InputProcessor processor);

	boolean isPeripheralAvailable(Peripheral peripheral);
}
