package com.jalvador.library.utils;

import android.app.Activity;

public class UIUtils {

    /**
     * Message box operations on UI
     * @param activity UI instance
     * @param title title (not displayed)
     * @param text String to display
     */
    public static void MessageBox(Activity activity, String title, String text)
    {
        // run() is called directly on the calling thread, not posted to the UI thread, and title
        // is never passed on.
        MessageDisplayRunnable run = new MessageDisplayRunnable(activity, text);
        run.run();
    }

    /**
     * Message prompt operations on UI
     * @param activity UI instance
     * @param text String to display
     * @param title prompt title
     * @return always true
     */
    public static boolean MessagePrompt(Activity activity, String text, String title)
    {
        MessagePromptRunnable run = new MessagePromptRunnable(activity, text, title);
        // The result is true whatever the prompt's outcome.
        run.run();
        return true;
    }
}
