package com.jalvador.library.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a text under a title in an AlertDialog with OK and Cancel, on the thread that runs it.
 */
public class MessagePromptRunnable implements Runnable {

    Activity activity;
    String text;
    String title;

    public MessagePromptRunnable(Activity activity, String text, String title)
    {
        this.activity = activity;
        this.text = text;
        this.title = title;
    }

    @Override
    public void run()
    {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(MKLangs.OK, null)
                .setNegativeButton(MKLangs.Cancel, null)
                .show();
    }
}
