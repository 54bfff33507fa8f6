// Stand-in for the engine fork: buffers to pass to GL calls.
package com.ralvavex.engine.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferUtils {
	/** A direct buffer of numBytes zero bytes in the platform's byte order. */
	public static ByteBuffer newByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}
}
