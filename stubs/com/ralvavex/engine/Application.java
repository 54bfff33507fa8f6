// Stand-in for the engine fork: the running application.
package com.ralvavex.engine;

public interface Application {
	ApplicationListener getApplicationListener();

	void log(String tag, String message);
}
