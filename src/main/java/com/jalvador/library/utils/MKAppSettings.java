package com.jalvador.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base class for application settings stored in SharedPreferences; a derived class
 * names the preference file used by the application
 */
public abstract class MKAppSettings {

    /**
     * This stays null until Initialize. Until then, getters return their defaults and setters do
     * nothing.
     */
    SharedPreferences pref = null;

    /**
     * Reads application parameters from application storage
     *
     * @param context   caller application's context
     */
    public void Initialize(Context context)
    {
        // getAppSettingsName is read only here. Subclasses that return the same name share one
        // preference file.
        pref = context.getSharedPreferences(getAppSettingsName(), Context.MODE_PRIVATE);
    }

    /**
     * implementation of this abstract class should define unique SharedPreference name of the relevant application
     *
     * @return the name for the relevant class
     */
    public abstract String getAppSettingsName();


    /**
     * Get value related to <paramref name="key"/> as boolean from stored data; if key was not found
     * the value is true for keys starting with "notif" and false otherwise
     *
     * @param key   key name
     * @return stored value or the default if key not found
     */
    protected Boolean getBoolean(String key)
    {
        Boolean ret = false;
        // Unset keys starting with "notif" default to true. For example, an unset "notif_sound"
        // reads true, while an unset "sound" reads false.
        if(key.startsWith("notif"))
            ret = true;
        if (pref != null)
            ret = pref.getBoolean(key, ret);
        return ret;
    }

    /**
     * Set value related to <paramref name="key"/> as boolean to stored data
     *
     * @param key   key name
     * @param val   value to stored
     */
    protected void setBoolean(String key, boolean val)
    {
        if (pref != null)
            pref.edit().putBoolean(key, val).commit();
    }

    /**
     * Get value related to <paramref name="key"/> as long from stored data
     *
     * @param key   key name
     * @param defaultValue  value returned if key not found
     * @return stored value or defaultValue if key not found
     */
    protected Long getLong(String key, long defaultValue)
    {
        if (pref != null)
            defaultValue = pref.getLong(key, defaultValue);
        return defaultValue;
    }

    /**
     * Set value related to <paramref name="key"/> as long to stored data
     *
     * @param key   key name
     * @param val   value to stored
     */
    protected void setLong(String key, Long val)
    {
        if (pref != null)
            pref.edit().putLong(key, val).commit();
    }

    /**
     * Get value related to <paramref name="key"/> as string from stored data, or null if key was not found
     *
     * @param key   key name
     * @return  stored value or null if key not found
     */
    protected String getString(String key)
    {
        String ret = null;
        if (pref != null)
            ret = pref.getString(key, null);
        return ret;
    }

    /**
     * Set value related to <paramref name="key"/> as string to stored data
     *
     * @param key   key name
     * @param val   value to stored or null to erase key entry
     */
    protected void setString(String key, String val)
    {
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            // A null value removes the key, so a later getString returns null.
            if (val == null)
                editor.remove(key);
            else
                editor = editor.putString(key, val);
            editor.commit();
        }

    }
}
