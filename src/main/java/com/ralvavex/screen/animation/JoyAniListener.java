/*
 * Callbacks an animation fires, with its current animation name, on start, completion and end.
 */
package com.ralvavex.screen.animation;

public interface JoyAniListener
{
    public void OnAniComplete(String animationName, int count);

    public void OnAniEnd(String animationName);

    public void OnAniStart(String animationName);
}
