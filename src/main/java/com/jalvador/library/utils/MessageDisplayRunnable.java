package com.jalvador.library.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a text in an AlertDialog with a single OK button, on the thread that runs it.
 */
public class MessageDisplayRunnable implements Runnable {

    Activity activity;
    String text;

    public MessageDisplayRunnable(Activity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(MKLangs.OK, null)
                .show();
    }
}
