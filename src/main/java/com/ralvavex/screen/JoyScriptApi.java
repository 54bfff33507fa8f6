/*
 * Static facade that script code calls to drive the running game. Most methods fetch the current
 * scene from the JoyGame singleton and pass it an actor name, so each actor call acts on whichever
 * scene is current at that moment. Platform actions go to the JoySysCallObserver held by JoyGame.
 * The dispatch methods log, do nothing when no observer is set, and swallow exceptions, while the
 * value, theme and share calls use the observer directly. Effects and sounds go through their
 * facades, and the effect name from playEffect is the key later passed to setEffectDuration,
 * allowComplete and SetEffectPos. A table of 32 integer system values is shared by all callers.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.Input.Peripheral;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.utils.BufferUtils;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.animation.type.AniType;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.WaterRippleEffect;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.effect.partical.ParticalEffectRB;
import com.ralvavex.screen.effect.partical.ParticalListener;
import com.ralvavex.screen.objects.Clock;
import com.ralvavex.screen.objects.Counter;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.sound.JoySoundFacade;
import com.ralvavex.screen.sound.SoundListener;
import com.ralvavex.screen.util.LockStatus;
import com.ralvavex.screen.util.SensorListener;
import com.ralvavex.screen.util.TimerUtil;

import java.nio.ByteBuffer;

public class JoyScriptApi {
    /**
     * Sentinel that GetSystemVal returns for an index outside the table; a slot that holds 65535
     * reads the same as an out-of-range request.
     */
    public static final int JOY_INVALIDED_SYSTEM_VAL = 65535;
    public static final int JOY_MAX_SYSTEM_VAL_NUM = 32;
    /**
     * Shared table of script system values; slots start at 0, and only the getter and setter below
     * check bounds, so direct writes to this public array skip that check.
     */
    public static int[] mSysVal = new int[JOY_MAX_SYSTEM_VAL_NUM];

    public JoyScriptApi() {
    }


    /**
     * Passes the keep flag and delay unchanged to the scene's four-argument SetAction.
     */
    @Deprecated
    public static void AddAction(String actorName, String actionName, boolean bKeep, float delay) {
    	JoyGame.GetInstance().GetCurrentScene().SetAction(actorName, actionName, bKeep, delay);
    }
    

	public static void Calculator() {
		try {
			// Logs this method's own name, read from the current stack trace; the same line recurs
			// in the other dispatch methods.
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			// With no observer registered the call does nothing; an exception from the platform
			// side is printed and not rethrown, so the script never sees it.
			if (null != observer) {
				observer.Calculator();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void CallSprite() {
		try {
			// Logs a fixed string instead of reading the name from the stack as its siblings do;
			// the logged text is the same.
			JoyDebug.Log("CallSprite");
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.CallSprite();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void Camera() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.Camera();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * Clears the named actor's action through the current scene.
     */
    public static void ClearAction(String actorName) {
    	JoyGame.GetInstance().GetCurrentScene().ClearAction(actorName);
    }


	public static void Clock() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.Clock();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


    /**
     * The actor name is handed to the scene, which does the drawing.
     */
    public static void DrawActors(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().DrawActors(actorName);
    }

    public static JoyRectangle GetActorCollisonRect(String actorName) {
    	return JoyGame.GetInstance().GetCurrentScene().GetCollisionRect(actorName);
    }

    public static float GetActorDuration(String actorName) {
    	return JoyGame.GetInstance().GetCurrentScene().GetAniDurTime(actorName);
    }

    /**
     * Each getter does its own scene lookup, so reading both coordinates through GetActorPositionX
     * and GetActorPositionY costs two lookups, while this method costs one.
     */
    public static JoyPoint GetActorPosition(String actorName) {
    	return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(actorName);
    }

    public static float GetActorPositionX(String actorName) {
    	return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(actorName).x;
    }

    public static float GetActorPositionY(String actorName) {
    	return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(actorName).y;
    }

    /**
     * Frame delta time as reported by the engine's graphics module.
     */
    public static float GetDeltaTime() {
		return Gdx.graphics.getDeltaTime();
    }

    /**
     * Returns the horizontal factor; GetScaleY gives the vertical one.
     */
    public static float GetScale() {
        return JoyConfig.GetScaleX();
    }

    public static float GetScaleY() {
        return JoyConfig.GetScaleY();
    }

    /**
     * Boxed Integer exactly as JoyConfig returns it.
     */
    public static Integer GetScreenHeight() {
        return JoyConfig.GetScreenHeight();
    }

    public static Integer GetScreenWidth() {
        return JoyConfig.GetScreenWidth();
    }


    /**
     * Wall-clock milliseconds since the Unix epoch, taken from the system and not from any game
     * timer.
     */
    public static long GetSysTime() {
        return System.currentTimeMillis();
    }

    /**
     * Example: index 5 returns mSysVal[5], while index 32 or -1 logs an error and returns 65535.
     */
    public static int GetSystemVal(int sysValIndex) {
        int retVal = JOY_INVALIDED_SYSTEM_VAL;
        if ((sysValIndex >= 0) && (sysValIndex < JOY_MAX_SYSTEM_VAL_NUM)) {
            retVal = mSysVal[sysValIndex];
        } else {
            JoyDebug.LogError("Get system val out of boundary ! max " + JOY_MAX_SYSTEM_VAL_NUM + " current " + sysValIndex);
        }
        return retVal;
    }


    public static void HideActor(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().HideActor(actorName);
    }

    /**
     * A clock is hidden by the same scene call as any actor, so the name must be the clock actor's
     * name.
     */
    public static void HideClock(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().HideActor(actorName);
    }

    /**
     * The pixel offset is passed to the scene, which applies it to the named actor.
     */
    public static void IncreaseActorX(String actorName, int pixel) {
        JoyGame.GetInstance().GetCurrentScene().IncreaseActorX(actorName, pixel);
    }

    public static void IncreaseActorY(String actorName, int pixel) {
        JoyGame.GetInstance().GetCurrentScene().IncreaseActorY(actorName, pixel);
    }

    public static void LockActorSoundSound(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().LockActorSoundSound(actorName);
    }

    public static void Message() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.Message();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Delegates to the scene's MoveActor; SetActorPosition below uses MoveActorTo instead.
     */
    public static void MoveActor(String actorName, int x, int y) {
        JoyGame.GetInstance().GetCurrentScene().MoveActor(actorName, x, y);
    }

    public static void Music() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.Music();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void OpenStore() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.OpenStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	public static void PhoneCall() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.PhoneCall();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Plays with no listener; the returned effect name is dropped here, so this effect cannot be
     * addressed by name through this call.
     */
    public static void PlayEffect(int x, int y, String effectFile) {
    	playEffect(x, y, effectFile, null);
    }

    /**
     * The duration is applied only after the effect has started, by looking up the new effect actor
     * under the name that playEffect returns.
     */
    public static void PlayEffect(int x, int y, String effectFile, float duration) {
    	setEffectDuration(playEffect(x, y, effectFile, null), duration);
    }

    
    /**
     * Forwards to playSound with no listener.
     */
    @Deprecated
    public static void PlaySounds(String soundName, boolean exclusive) {
    	playSound(soundName, exclusive, null);
    }
    
    @Deprecated
    public static void PlaySoundsDelay(String soundName, boolean exclusive, float delay, float volume) {
    	playSound(soundName, exclusive, null);
    }


    public static void RegisterCollision(String actorName) {
    	JoyGame.GetInstance().GetCurrentScene().registerCollision(actorName);
    }

    /**
     * The timer is registered with TimerUtil alone; the scene is not involved.
     */
    public static void RegisterTimer(String timerName, float duration, float interval) {
    	TimerUtil.registerTimer(timerName, duration, interval);
    }

    public static void RemoveCollision(String actorName) {
    	JoyGame.GetInstance().GetCurrentScene().removeCheckCollision(actorName);
    }
    
	/**
	 * Plays the action without looping and without a listener.
	 */
	public static void SetAction(String actorName, String actionName) {
		SetActorAction(actorName, actionName, false, null);
	}

	/**
	 * Calls the scene's three-argument SetAction, which is a different method from the setAction
	 * that SetActorAction uses.
	 */
	@Deprecated 
	public static void SetAction(String actorName, String actionName, boolean bRuntimeEffect) {
		JoyGame.GetInstance().GetCurrentScene().SetAction(actorName, actionName, bRuntimeEffect);
	}


	public static void SetActorAction(String actorName, String actionName, boolean bLoop, JoyAniListener listener) {
    	JoyGame.GetInstance().GetCurrentScene().setAction(actorName, actionName, bLoop, listener);
    }

	public static void SetActorDelayTime(String actorName, float time) {
    	JoyGame.GetInstance().GetCurrentScene().SetActorDelayTime(actorName, time);
    }

    public static void SetActorEffect(String actorName, String effect) {
    	JoyGame.GetInstance().GetCurrentScene().SetActorEffect(actorName, effect);
    }
    

    /**
     * The three animation-mode setters differ only in the AniType they pass: FOLLOW_TIME,
     * FOLLOW_TOUCH or INVERSE_TIME.
     */
    public static void SetActorFollowTime(String ActorName) {
        JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(ActorName, AniType.FOLLOW_TIME);
    }

    public static void SetActorFollowTouch(String ActorName) {
        JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(ActorName, AniType.FOLLOW_TOUCH);
    }

    public static void SetActorIntervalTime(String actorName, float time) {
    	JoyGame.GetInstance().GetCurrentScene().SetActorIntervalTime(actorName, time);
    }

	public static void SetActorInverseTime(String ActorName) {
        JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(ActorName, AniType.INVERSE_TIME);
    }

    public static void SetActorPosition(String actorName, int x, int y) {
    	JoyGame.GetInstance().GetCurrentScene().MoveActorTo(actorName, x, y);
    }

    public static void SetActorTransform( String actorName, float dx, float dy, float scaleX, float scaleY, float time) {
    	JoyGame.GetInstance().GetCurrentScene().setActorTransform(actorName, dx, dy, scaleX, scaleY, time);
    }

    /**
     * Acts on the scene's follow-touch actor rather than a named one; if there is none it logs an
     * error and returns.
     */
    @Deprecated
	public static void SetAniTime(float time) {
    	JoySpriteDyn actor = JoyGame.GetInstance().GetCurrentScene().getFollowTouchActor();
		if (null == actor) {
			JoyDebug.error("JoyScriptApi: ", "Set Null Object Ani Time");
			return;
		}
		// The time becomes that actor's update time.
		actor.setUpdateTime(time);
	}
	
    /**
     * The span goes to the scene for the named clock actor.
     */
    public static void SetClockCharSpan(String ActorName, int span) {
        JoyGame.GetInstance().GetCurrentScene().setClockCharSpan(ActorName, span);
    }


	/**
	 * Effects live in the scene as actors, so the name that playEffect returns is looked up
	 * directly.
	 */
	public static void SetEffectPos(String effectName, float x, float y) {
    	JoyGame.GetInstance().GetCurrentScene().getActor(effectName).SetPositon(x, y);
    }


    /**
     * An out-of-range index is logged and the write is dropped, leaving the table unchanged.
     */
    public static void SetSystemVal(int index, int nVal) {
        if ((index >= 0) && (index < JOY_MAX_SYSTEM_VAL_NUM)) {
            mSysVal[index] = nVal;
        } else {
            JoyDebug.LogError("Set system val out of boundary ! max " + JOY_MAX_SYSTEM_VAL_NUM + " current " + index);
        }
    }
    

    public static void ShowDeskFloatView() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.ShowDeskFloatView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void ShowMsgWithShare() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.ShowMsgWithShare();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Deprecated
    public static void StopSound(String soundName) {
    	stopSound(soundName);
    }

    /**
     * The result is inverted like a compare result: ("a", "a") gives 0 and ("a", "b") gives 1. A
     * null str1 throws NullPointerException, while a null str2 just gives 1. Both inputs are
     * logged.
     */
    public static int StrEquals(String str1, String str2) {
        boolean res = str1.equals(str2);
        JoyDebug.Log("str1 " + str1 + " str2 " + str2);
        JoyDebug.Log(String.valueOf(res));
        return res ? 0 : 1;
    }
    

	public static void SwitchFlashLight() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.SwitchFlashLight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    

	public static void SwitchMobileNet() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.SwitchMobileNet();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void SwitchWifi() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.SwitchWifi();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    public static void UnHideActor(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().UnHideActor(actorName);
    }

    public static void UnHideClock(String actorName) {
        JoyGame.GetInstance().GetCurrentScene().UnHideActor(actorName);
    }
    
    
    /**
     * Same as Unlock with a null type name.
     */
    public static void Unlock() {
    	Unlock(null);
    }
    
    public static void Unlock(String typeName) {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				// The status is set before the observer call and only when an observer exists; if
				// observer.Unlock throws, the status stays UNLOCKING.
				JoyGame.GetInstance().setLockStatus(LockStatus.UNLOCKING);
				observer.Unlock(typeName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void Vibrate() {
		try {
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver observer = JoyGame.GetInstance().GetSysObserver();
			if (null != observer) {
				observer.Vibrate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * Returns the name the scene gives back for the new counter placed at (x, y).
	 */
	public static String addCounter(String name, int x, int y) {
		return JoyGame.GetInstance().GetCurrentScene().addCounter(name, new JoyPoint(x, y));
	}
	
	/**
	 * The drop goes to the WaterRippleEffect singleton, not to the current scene.
	 */
	public static void addDrop(int x, int y) {
		WaterRippleEffect.getInstance().addDrop(x, y);
	}
	
	public static void addDynamic(String actorStr, String targetName) {
		JoyGame.GetInstance().GetCurrentScene().addDynamic(actorStr, targetName);
	}
	
    public static void addStatic(String actorStr, String targetName) {
    	JoyGame.GetInstance().GetCurrentScene().addStatic(actorStr, targetName);
    }
	
	/**
	 * The name must refer to a ParticalEffectRB actor; any other actor type throws
	 * ClassCastException.
	 */
	public static void allowComplete(String name) {
		((ParticalEffectRB)JoyGame.GetInstance().GetCurrentScene().getActor(name)).allowComplete();
	}
	
	/**
	 * Alias for allowComplete, with the same type requirement.
	 */
	public static void clearEffect(String name) {
		allowComplete(name);
	}

	public static void debug(float val) {
		JoyDebug.log("ScriptApi", "Value: " + val);
	}

	/**
	 * These accessors look the actor up by name on every call and read or write it directly.
	 */
	public static float getActorAlpha(String actorName) {
		return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getAlpha();
	}

    public static float getActorAngle(String actorName) {
        return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getRotation();
    }

    public static String getActorBox(String actorName) {
		return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getActorBox();
	}

    public static float getActorScaleX(String actorName) {
        return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getScaleX();
    }

    public static float getActorScaleY(String actorName) {
        return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getScaleY();
    }

	/**
	 * Date and time fields come from the static Clock helper.
	 */
	public static int getDay() {
		return Clock.getDay();
	}

	public static int getDayofWeek() {
		return Clock.getDayofWeek();
	}

	public static int getHour() {
		return Clock.getHour();
	}

	public static int getMinute() {
		return Clock.getMinute();
	}

	public static int getMonth() {
		return Clock.getMonth();
	}
	
	/**
	 * Reads a w by h block of RGBA pixels from the current framebuffer into a direct buffer,
	 * optionally reordering rows so the top row comes first.
	 */
	private static ByteBuffer getScreenshot(int x, int y, int w, int h, boolean flipY) {
		// Pack alignment 1 makes rows tightly packed with no padding, so each row is exactly w*4
		// bytes and the offsets below hold for any width.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);

		// Four bytes per RGBA pixel as unsigned bytes; for example, 100x50 needs 20000 bytes.
		ByteBuffer pixels = BufferUtils.newByteBuffer(w * h * 4);
		Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixels);
		byte[] lines = new byte[w * h * 4];
		// glReadPixels returns rows from the bottom up, so flipping makes the top row first. For
		// h=3, output row 0 takes source row 2, and row 2 takes source row 0.
		if (flipY) {
			int numBytes = w * 4;
			for (int i = 0; i < h; i++) {
				pixels.position((h - i - 1) * numBytes);
				pixels.get(lines, i * numBytes, numBytes);
			}
			// clear resets the position to 0 so the reordered rows overwrite the buffer from its
			// start.
			pixels.clear();
			pixels.put(lines);
		} else {
			pixels.clear();
			pixels.get(lines);
		}
		return pixels;
	}
	

	public static int getSecond() {
		return Clock.getSecond();
	}

    /**
     * Unread counts come from JoyGame itself, not from the observer.
     */
    public static int getUnReadCall() {
        return JoyGame.GetInstance().getUnReadCall();
    }

	public static int getUnReadMsg() {
        return JoyGame.GetInstance().getUnReadMsg();
    }
    

    /**
     * These observer calls have no null check, so a registered observer is a precondition.
     */
    public static String getValue(String key) {
    	return JoyGame.GetInstance().GetSysObserver().getValue(key);
    }
    
    

	public static int getYear() {
		return Clock.getYear();
	}
	
	public static boolean isFirstUsed() {
		return JoyGame.GetInstance().GetSysObserver().isFirstUsed();
	}
	

	public static boolean isInActorBox(String actor, float x, float y) {
		return JoyGame.GetInstance().GetCurrentScene().isInActorBox(actor, x, y);
	}

	public static boolean isPhone() {
		return JoyGame.GetInstance().GetSysObserver().isPhone();
	}

    /**
     * Asks the engine input module whether a compass peripheral is present.
     */
    public static boolean isSupportCompass() {
		return Gdx.input.isPeripheralAvailable(Peripheral.Compass);
    }
    
	/**
	 * The scene moves srcActor in relation to targetActor.
	 */
	public static void moveActorRelation(String srcActor, String targetActor) {
		 JoyGame.GetInstance().GetCurrentScene().moveActor(srcActor, targetActor);
	}


	public static void openThemeSetting(String theme) {
		JoyGame.GetInstance().GetSysObserver().openThemeSetting(theme);
	}

	
	/**
	 * Returns the new effect's actor name, which is the key for SetEffectPos, setEffectDuration
	 * and allowComplete.
	 */
	public static String playEffect(float x, float y, String effectFile, ParticalListener listener) {
		return JoyEffectFacade.playEffect(x, y, effectFile, listener).getActorName();
	}
	
	public static void playSound(String file, boolean exclusive) {
		JoySoundFacade.playSound(file, exclusive, null);
	}
	

	public static void playSound(String file, boolean exclusive, SoundListener listener) {
		JoySoundFacade.playSound(file, exclusive, listener);
	}

    /**
     * The sensor id and listener are registered with JoyGame's input processor.
     */
    public static void registerSensor(int sensor, SensorListener listener) {
		JoyGame.GetInstance().getInputPorcessor().registerSensor(sensor, listener);
    }

    public static void removeActor(String name) {
        JoyGame.GetInstance().GetCurrentScene().removeActor(name);
    }
    
	public static void removeCounter(String name) {
		JoyGame.GetInstance().GetCurrentScene().removeCounter(name);
	}
	
	public static void removeParent(String child, String parent) {
		 JoyGame.GetInstance().GetCurrentScene().removeParent(child, parent);
	}

	public static void resetActor(String actor) {
		JoyGame.GetInstance().GetCurrentScene().resetActor(actor);
	}

	public static void saveValue(String key, String value) {
		JoyGame.GetInstance().GetSysObserver().setValue(key, value);
	}
	
	public static void setActorAlpha(String actorName, float val) {
		JoyGame.GetInstance().GetCurrentScene().getActor(actorName).setAlpha(val);
	}

    public static void setActorAngle(String actorName, float val) {
		 JoyGame.GetInstance().GetCurrentScene().setActorAngle(actorName, val);
    }

    public static void setActorBox(String actor, float x, float y, float w, float h) {
    	JoyGame.GetInstance().GetCurrentScene().getActor(actor).setActorBox(x, y, w, h);
	}

	/**
	 * The three follow setters differ only in the constant passed: FOLLOWX, FOLLOWXY or FOLLOWY.
	 */
	public static void setActorFollowX(String actor) {
		JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actor, RenderObject.FOLLOWX);
	}

    public static void setActorFollowXY(String actor) {
        JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actor, RenderObject.FOLLOWXY);
    }

	public static void setActorFollowY(String actor) {
		JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actor, RenderObject.FOLLOWY);
	}

	/**
	 * A single factor goes through the scene; the two-factor overload below sets the scale
	 * directly on the actor.
	 */
	public static void setActorScale(String actorName, float val) {
		JoyGame.GetInstance().GetCurrentScene().setActorScale(actorName, val);
	}

    public static void setActorScale(String actorName, float scaleX, float scaleY) {
    	JoyGame.GetInstance().GetCurrentScene().getActor(actorName).setScale(scaleX, scaleY);
    }
    

    /**
     * Only JoySpriteDyn actors accept a time; any other type, or a null lookup where instanceof is
     * false, is skipped without notice.
     */
    public static void setActorTime(String actorName, float time) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 if (actor instanceof JoySpriteDyn) {
			 ((JoySpriteDyn) actor).setTime(time);
		 }
	}
    

	/**
	 * Scales the actor from (sx, sy) to (ex, ey) over time seconds, without moving it.
	 */
	public static void setActorTransform( String actorName, float sx, float sy, float ex, float ey, float time) {
        // The start scale is applied first, then the transform runs with zero offset toward (ex,
        // ey).
        setActorScale(actorName, sx, sy);
        SetActorTransform(actorName, 0, 0, ex, ey, time);
    }
	
	

	/**
	 * Same type filter as setActorTime, but it sets the update time instead.
	 */
	public static void setActorUpdateTime(String actorName, float time) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 if (actor instanceof JoySpriteDyn) {
			 ((JoySpriteDyn) actor).setUpdateTime(time);
		 }
	}
    
    /**
     * The text is handed to the scene for the named counter.
     */
    public static void setCounter(String name, String text) {
    	JoyGame.GetInstance().GetCurrentScene().setCounter(name, text);
	}

	/**
	 * The name must refer to a Counter actor, or the cast throws ClassCastException.
	 */
	public static void setCounterEmptySpan(String name, float span) {
		((Counter)JoyGame.GetInstance().GetCurrentScene().getActor(name)).setCounterEmptySpan(span);

	}
    
	/**
	 * The name must refer to a ParticalEffectRB actor, usually one that playEffect returned.
	 */
	public static void setEffectDuration(String name, float duration) {
		((ParticalEffectRB)JoyGame.GetInstance().GetCurrentScene().getActor(name)).setDuration(duration);
	}
	
	public static void setParent(String name, String parentName) {
		JoyGame.GetInstance().GetCurrentScene().setParent(name, parentName);
	}

	public static void share(String text) {
		// Captures the whole framebuffer from the origin, flipped so rows run top to bottom, then
		// hands the bytes and the text to the observer.
		ByteBuffer bytes = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		JoyGame.GetInstance().GetSysObserver().share(bytes, text);
	}

	public static void stopActorTransform(String actor) {
		JoyGame.GetInstance().GetCurrentScene().stopActorTransform(actor);
	}

	/**
	 * Stops the named sound through the sound facade.
	 */
	public static void stopSound(String file) {
		JoySoundFacade.StopSound(file);
	}

}
