/*
 * Creates animations with the scene's global batch and animation type 0 through the factory;
 * ReleaseAnimations does nothing.
 */
package com.ralvavex.screen.animation;

import com.ralvavex.screen.JoyScene;

public class JoyAniLoadFacade
{
    public static IAnimation CreateAnimation(String aniName, JoyAniListener l,
            String initAniState)
    {
        return JoyAnimationFactory.GetAnimation(aniName,
                JoyScene.GetGlobalBatch(), 0, l, initAniState);
    }

    public static void ReleaseAnimations()
    {
    }
}
