/*
 * Drives the game as the engine's application listener. create captures the screen size, installs
 * the input processor, builds the scene once and enters the loading state. Each render drains
 * queued text messages into the scene in order, draws it, and then fires one-shot resume and
 * load-finished callbacks on the observer. pause and resume switch the lock status and post
 * "pause" or "resume" to the scene. SetObserver must be called before create, because startLoading
 * and InitGame call the observer straight away.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.ApplicationAdapter;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.FPSLogger;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.util.JoyMessage;
import com.ralvavex.screen.util.LockStatus;

import java.util.ArrayList;
import java.util.List;

public class JoyGame extends ApplicationAdapter 
{
	private static final String TAG = "JoyGame";
	private static JoyGame mInstance=null;
	private JoySysCallObserver mSysObserver;

	/**
	 * When an engine app exists, its listener is cast to JoyGame, so a different listener type
	 * throws ClassCastException. The lazily built singleton is used only when there is no app.
	 */
	public static JoyGame GetInstance()
	{
		if(Gdx.app != null)
		{
			return (JoyGame)Gdx.app.getApplicationListener();
		}

		if( mInstance==null)
		{
			mInstance = new JoyGame();
		}
		return mInstance;
	}

	/**
	 * 更新系统时间
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param min
	 * @param second
	 * @param weekday
	 */
	public static void UpdateTime(int year, int month, int day, int hour, int min, int second, int weekday)
	{
		JoyScene.UpdateTime(year, month, day, hour, min, second, weekday);
	}

	/**
	 * Private, so instances come only from GetInstance.
	 */
	private JoyGame() 
	{

	}

	private JoyScene mJoyScene = null;
	private JoyInputPorcessor mInputPorcessor = null;
	/**
	 * True from create until the first render, which clears it and reports onLoadFinish.
	 */
	private boolean isLoding = false;
	/**
	 * Set by resume and consumed by the next render, so onResumeStart fires once, after the first
	 * frame drawn since resuming.
	 */
	private boolean isResume = false;
	private FPSLogger mLogger;
	/**
	 * FIFO queue of JoyMessage; postMessage appends and msgProcess removes from the head.
	 */
	private List messages = new ArrayList();
	private LockStatus mStatus;

	private void finishLoading()
	{
		setLoading(false);
		GetSysObserver().onLoadFinish();
	}

	private boolean isLoading()
	{
		return isLoding;
	}

	private void msgProcess()
	{
		try{
			if(messages != null)
			{
				while(!messages.isEmpty())
				{
					// The message is removed before the scene handles it. If processMsg throws,
					// that message is dropped, the loop stops, and later messages wait for the
					// next call.
					JoyMessage m = (JoyMessage)messages.remove(0);
					mJoyScene.processMsg(m.getData());
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setInputPorcessor(JoyInputPorcessor inputProcessor)
	{
		mInputPorcessor = inputProcessor;
	}

	private void setLoading(boolean isLoading)
	{
		isLoding = isLoading;
	}

	private void startLoading()
	{
		setLoading(true);
		GetSysObserver().onLoadStart();
	}

	public JoyScene GetCurrentScene()
	{
		return mJoyScene;
	}

	public JoySysCallObserver GetSysObserver(){return mSysObserver;}


	public void InitGame()
	{
		if( mJoyScene == null){
			mJoyScene = new JoyScene();
			// Runs only when no scene exists, so repeated calls keep the existing scene; it
			// requires a non-null observer.
			mJoyScene.initData("", GetSysObserver().isThemeTranslucent());
		}
	}


	/// <summary>
	/// 游戏的主状态控制
	/// </summary>
	private final int GS_MAIN_RUN = 0;
	private final int GS_MAIN_MODIFY = 1;
	private int mGameState = GS_MAIN_RUN;

	/// <summary>
	/// 游戏修改状态控制
	/// </summary>
	private final int GS_SUB_M_SELECTED = 0;
	private final int GS_SUB_M_MOVING = 1;
	private final int GS_SUB_M_PLACED = 2;
	private final int GS_SUB_M_FREE = 3;  //方便用，没有实际用
	private int mGameModifyState = GS_SUB_M_SELECTED;

	/// <summary>
	/// 游戏修改状态下的具体控制
	/// </summary>
	private void DoGameModify()
	{
		switch (mGameModifyState)
		{
			case GS_SUB_M_SELECTED:

				break;
			case GS_SUB_M_MOVING:
				break;
			case GS_SUB_M_PLACED:
				break;
			case GS_SUB_M_FREE:
			default:
				break;
		}
	}

	private void DoGameRun(){
		// render calls this directly rather than through Run.
		mJoyScene.DrawSense();
	}

	/// <summary>
	/// 刷新游戏的状态  1. 当前场景     2. 当前游戏状态
	/// </summary>
	public void Run()
	{
		switch (mGameState)
		{
			case GS_MAIN_RUN:
				DoGameRun();
				break;
			case GS_MAIN_MODIFY:
				DoGameModify();
				break;
		}
	}


	public void SetObserver(JoySysCallObserver observer)
	{
		mSysObserver = observer;
	}

	@Override
	public void create() 
	{
		JoyDebug.log(TAG, "JoyGame Create!");
		// Loading starts first, so onLoadStart reaches the observer before any setup.
		startLoading();

		// Replaces any size from JoyConfig.LoadConfig with the actual backbuffer size, which the
		// input processor uses to flip y.
		JoyConfig.screenHeightDestiny = Gdx.graphics.getHeight();
		JoyConfig.screenWidthDestiny = Gdx.graphics.getWidth();

		if(JoyConfig.isDebug)
			mLogger = new FPSLogger();
		setInputPorcessor(new JoyInputPorcessor());
		Gdx.input.setInputProcessor(getInputPorcessor());

		InitGame();

		setLockStatus(LockStatus.RUNNING);
	}

	@Override
	public void dispose() {
		super.dispose();
		if(messages != null)messages.clear();
		if(mJoyScene != null){
			mJoyScene.ReleaseSense();
			mJoyScene = null;
		}
	}

	public JoyInputPorcessor getInputPorcessor() 
	{
		return mInputPorcessor;
	}

	public LockStatus getLockStatus()
	{
		return mStatus;
	}

	public int getUnReadCall()
	{
		return GetSysObserver().getUnReadCall();
	}

	public int getUnReadMsg()
	{
		return GetSysObserver().getUnReadMsg();
	}

	public boolean isSoundEnable()
	{
		return GetSysObserver().isSoundEnable();
	}

	@Override
	public void pause() 
	{
		super.pause();
		setLockStatus(LockStatus.PAUSE);
		// The queue is drained right away, so the scene receives "pause" before mJoyScene.pause()
		// runs.
		postMessage("pause");
		msgProcess();
		mJoyScene.pause();
	}

	public void postMessage(String data)
	{
		if(messages != null)
			messages.add(new JoyMessage(data));
	}

	@Override
	public void render() {
		super.render();
		msgProcess();
		DoGameRun();
		if(isResume){
			isResume = false;
			GetSysObserver().onResumeStart();
		}
		if(isLoading()){
			finishLoading();
		}
		if(JoyConfig.isDebug)
		{
			mLogger.log();
			mJoyScene.ShowDebug();
		}

	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void resume() {
		super.resume();
		setLockStatus(LockStatus.RUNNING);
		// Not drained here, so the scene gets "resume" on the next render, after
		// mJoyScene.resume() has already run.
		postMessage("resume");
		mJoyScene.resume();
		isResume = true;
	}

	public void setLockStatus(LockStatus status)
	{
		mStatus = status;
	}
}
