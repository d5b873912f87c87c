/*
 * Static helpers that build message runnables from the library and run them at once on the calling
 * thread.
 */
package com.jalvador.bodymasters;

import android.app.Activity;

import com.jalvador.library.utils.MessageDisplayRunnable;
import com.jalvador.library.utils.MessagePromptRunnable;

public class UIUtils 
{
	/**
	 * Only text reaches the runnable; caption is not passed on.
	 */
	public static void MessageBox(Activity act, String caption, String text)
	{
		MessageDisplayRunnable r=new MessageDisplayRunnable(act,text);
		r.run();
	}

	/**
	 * Returns true once run returns, whatever the runnable did.
	 */
	public static boolean MessagePrompt(Activity act, String caption, String text)
	{
		MessagePromptRunnable r=new MessagePromptRunnable(act, text, caption);
		r.run();
		return true;
	}
}
