package com.jalvador.bodymasters;

import android.app.Activity;

public class UIUtils 
{
	public static void MessageBox(Activity act, String caption, String text)
	{
		MessageDisplayRunnable r=new MessageDisplayRunnable(act,text);
		// run() is called directly, so this runs on the calling thread.
		r.run();
	}

	public static boolean MessagePrompt(Activity act, String caption, String text)
	{
		MessagePromptRunnable r=new MessagePromptRunnable(act, caption,text);
		r.run();
		// Always true, whatever the prompt shows.
		return true;
	}
}
