package com.jalvador.library.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives Firebase push tokens and reports them together with the notifications status to the notification server.<br>
 * Initialize from the main activity with [code]MKNotificationHelper.Initialize(this)[/code]<br>
 * and set the application id sent to the server with [code]MKNotificationHelper.SetSenderID([id])[/code].<br>
 *
 */
public class MKNotificationHelper extends FirebaseMessagingService {

    /**
     * Property name containing notifications state
     */
    public static final String PROPERTY_NOTIF_STATUS = "notif_status";
    /**
     * Property name containing device id
     */
    public static final String PROPERTY_REG_ID = "notif_reg_id";

    /**
     * Static state is shared by the service instance and the static helpers. prefs stays null
     * until Initialize is called.
     */
    private static String regid;
    private static int status = 1;
    private static int appid;
    private static SharedPreferences prefs;

    /**
     * Sets the application id sent to the notification server
     *
     * @param app   application id
     */
    public static void SetSenderID(int app)
    {
        appid = app;
    }

    /**
     * Initializes class from the main application activity with this [code]MKNotificationHelper.Initialize(this)[/code]
     *
     * @param activity main activity
     */
    public static void Initialize(Activity activity)
    {
        // The preference file is named after the activity's simple class name. Initialize must
        // always receive the same activity class, or the stored token and status are not found.
        prefs = activity.getSharedPreferences(activity.getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void onNewToken(String regid) {
        super.onNewToken(regid);
        // The static field is set before the background task reads it, so the task stores and
        // sends this new token.
        MKNotificationHelper.regid = regid;

        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // A token can arrive before Initialize. It is then kept only in memory but still
                // sent. If neither registerBackground nor changeStatusBackground has run, status
                // is still the default 1 (enabled) here.
                if (prefs != null)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(PROPERTY_REG_ID, MKNotificationHelper.regid);
                    editor.putInt(PROPERTY_NOTIF_STATUS, MKNotificationHelper.status);
                    editor.commit();
                }
                if (MKNotificationHelper.regid!=null)
                    DataRequest.UpdateRegistrationStatus(appid, MKNotificationHelper.regid, status);
                return "";
            }
        }.execute(null,null,null);
    }

    /**
     * Loads the stored registration token and status and sends them to the notification server
     * in the background. Does nothing on emulators.
     */
    public static void registerBackground()
    {
        // Initialize must be called first, because prefs is read below without a null check.
        if (Build.BRAND.equalsIgnoreCase("generic")) {
            return;  // emulator
        }

        regid = prefs.getString(PROPERTY_REG_ID, null);
        // With no stored status, notifications count as enabled (1).
        status = prefs.getInt(PROPERTY_NOTIF_STATUS, 1);
        
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                if (regid!=null)
                    DataRequest.UpdateRegistrationToken(appid, regid, status);
                return "";
            }
        }.execute(null,null,null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    /**
     * Get current device notifications identifier
     *
     * @return device id or null if none
     */
    public static String getPushToken()
    {
        if (prefs == null) return null;
        return prefs.getString(PROPERTY_REG_ID, null);
    }

    /**
     * Changes the notifications status of the device and sends it to the server in the background,
     * provided a registration id is stored
     *
     * @param status status to change
     */
    public static void changeStatusBackground(int status)
    {
        MKNotificationHelper.status = status;
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // The token is reloaded from storage, so a token known only in memory is not used.
                // With no stored token, the new status is kept only in memory and is neither
                // stored nor sent.
                regid = prefs.getString(PROPERTY_REG_ID, null);
                if (regid!=null)
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(PROPERTY_NOTIF_STATUS, MKNotificationHelper.status);
                    editor.commit();
                    DataRequest.UpdateRegistrationStatus(appid, regid, MKNotificationHelper.status);
                }
                return "";
            }
        }.execute(null,null,null);
    }
}
