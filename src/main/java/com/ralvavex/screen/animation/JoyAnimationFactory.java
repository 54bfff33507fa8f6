/*
 * Chooses an animation implementation from the prefix of the trimmed name, then loads it. It
 * returns a JoyNullAnimation when the prefix is unknown, creation throws, or loading throws a
 * JoyException, so a returned value is never null.
 */
package com.ralvavex.screen.animation;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.util.JoyException;

public class JoyAnimationFactory {
    public static IAnimation GetAnimation(String ani,SpriteBatch batch,int aniType,JoyAniListener l, String initAniState) {
        IAnimation jAniBase = null;
        if (ani.trim().startsWith("spine.")) {
            try {
                jAniBase = JoyAnimationSpine.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(ani.trim().startsWith("scml.")){
        	try {
        		// The Spriter class is looked up by name at runtime; if it cannot be found or
        		// created, the exception is caught and the null check below takes over.
        		Class<?> spriterClass = Class.forName("com.ralvavex.screen.animation.JoyAnimationSpriter");
                jAniBase = (IAnimation) spriterClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(ani.trim().startsWith("ltani.")){
        	try {
                jAniBase = JoyAnimationLetang.class.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
        	JoyDebug.LogError("Unknow animation type : " + ani);
        	jAniBase = new JoyNullAnimation();
        }
        
        // fall back to an empty animation when the implementation could not be created
        if (jAniBase == null) {
        	jAniBase = new JoyNullAnimation();
        }
        
        try {
        	// The full name, prefix included, is passed on. A JoyException swaps in an empty
        	// animation, while other exception types propagate to the caller.
        	jAniBase.LoadAnimation(ani,batch,aniType,l, initAniState);
        } catch (JoyException e) {
        	e.printStackTrace();
        	jAniBase = new JoyNullAnimation();
        }
        return jAniBase;
    }
    
    
}
