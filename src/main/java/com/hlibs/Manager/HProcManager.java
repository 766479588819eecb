/*
 * Moves work onto the main thread through one Handler bound to the main looper, created along with
 * the shared instance. Both RunInMainThread forms and RunTimer post to that one queue, so
 * immediate and delayed tasks run in order of their due time.
 */
package com.hlibs.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HProcManager {

	static HProcManager m_sharedInstance = null;

	private Context m_context = null;
	private Handler m_handlerMain = new Handler(Looper.getMainLooper());

	public interface MainThreadProc { void onMainThreadProc(); }

	public static HProcManager shared() { synchronized (HProcManager.class) { if(m_sharedInstance == null) { m_sharedInstance = new HProcManager(); } } return m_sharedInstance; }

	public void Init(Context a_context) { m_context = a_context; }

	/**
	 * Every task is posted to the main looper, even from the main thread, so tasks run in the
	 * order they were posted.
	 */
	public void RunInMainThread(final MainThreadProc a_proc) { m_handlerMain.post(new Runnable() { @Override public void run() { a_proc.onMainThreadProc(); } }); }

	public void RunInMainThread(Runnable a_runnable) { m_handlerMain.post(a_runnable); }

	/**
	 * The task becomes due a_nDelayMillis after the post and runs after any tasks that are already
	 * due.
	 */
	public void RunTimer(Runnable a_runnable, long a_nDelayMillis) { m_handlerMain.postDelayed(a_runnable, a_nDelayMillis); }
}
