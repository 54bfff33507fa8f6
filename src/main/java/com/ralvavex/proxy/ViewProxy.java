/*
 * Static bridge that lets a host Android app embed the game as a View. getView builds an
 * AndroidApplication running the JoyGame singleton, or reuses it for the same host Context. When a
 * theme context is given, it points resource loading at a packed asset, then starts a one-second
 * Timer tick. Pause, Resume and Destroy forward lifecycle events to that application, and
 * postMessage passes strings to the game.
 */
package com.ralvavex.proxy;

import android.content.Context;
import android.view.View;

import com.ralvavex.engine.backends.android.AndroidApplication;
import com.ralvavex.engine.backends.android.AndroidApplicationConfiguration;
import com.ralvavex.engine.backends.android.AndroidGraphics;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoySysCallObserver;

import java.util.Timer;

public class ViewProxy {
	private static AndroidApplication application = null;
	private static Context hostContext = null;
	
    private static Timer timer;
	
	public static void Destroy() {
		
		// Stops the one-second ticks; the singleton game is disposed last, after the static
		// references are cleared.
		timer.cancel();
		
		if (application != null) {
			application = null;
		}
		if (hostContext != null) {
			hostContext = null;
		}
		
		JoyGame.GetInstance().dispose();
	}
	
	public static void Pause(boolean bOwnSurface) {
		if (application != null) {
			application.doOnPause(bOwnSurface);
		}
		
		// When the caller owns the surface, the application is dropped, so the next getView builds
		// a new one even for the same host.
		if (bOwnSurface) {
			application = null;
		}
	}
	
	public static void Resume() {
		if (application != null) {
			application.doOnResume();
		}
	}
	
	/**
	 * 开启定时器tick信号，1秒1次
	 */
	private static void StartTimerTick() {
        // A delay of 0 runs the first TimerTickTask at once, then every 1000 ms until the Timer is
        // cancelled.
        timer.schedule(new TimerTickTask(), 0, 1000);
	}
	
    public static View getView(Context context, Context themeContext, JoySysCallObserver observer) {

    	View retView = null;
    	
    	// Reuse the existing view when called again for the same host
    	if (context == hostContext && application != null) {
    		retView = ((AndroidGraphics)application.getGraphics()).getView();
        } else {
        	// Each new host gets its own Timer, and the previous one is cancelled; getView must run
        	// before Destroy or updateTimer, which use it.
        	if (timer != null)
        		timer.cancel();
        	timer = new Timer();

        	hostContext = context;
        	
            // The singleton is disposed before it takes the new observer and is initialized for
            // this host.
            JoyGame.GetInstance().dispose();
            
            JoyGame.GetInstance().SetObserver(observer);
            
            StartTimerTick();

            if (themeContext != null) {
            	try {
	                JoyConfig.readFromPack = true;
	                JoyConfig.resPath = "";
	                JoyConfig.resPack = "out.dll";
	                JoyConfig.androidAsset = themeContext.getAssets();
            	}
            	catch (Exception e) {
            		
            	}
            }

            application = new AndroidApplication();
            AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
            // RGBA8888 color with a 16-bit depth buffer and no stencil; translucency follows the
            // observer's theme.
            cfg.useGL20 = true;
            cfg.r = 8;
            cfg.g = 8;
            cfg.b = 8;
            cfg.a = 8;
            cfg.depth = 16;
            cfg.stencil = 0;
            cfg.isTranslucent = observer.isThemeTranslucent();
            application.initialize(JoyGame.GetInstance(), cfg, hostContext);
            retView = ((AndroidGraphics)application.getGraphics()).getView();
        }

        return retView;
    }
    
    public static void postMessage(String msg) {
    	JoyGame.GetInstance().postMessage(msg);
    }
    
    public static void updateTimer() {
        timer.cancel();
        // A cancelled java.util.Timer cannot schedule again, so restarting the tick needs a fresh
        // Timer.
        timer = new Timer();
        StartTimerTick();
    }
}
