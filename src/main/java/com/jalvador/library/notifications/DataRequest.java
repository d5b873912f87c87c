package com.jalvador.library.notifications;

import com.jalvador.library.net.LoadFromNet;

/**
 * Initiates registration requests to the notification server
 */
class DataRequest {

    /**
     * Sends registration data to the notification server
     *
     * @param senderSROID   application identifier
     * @param token registration identifier
     * @param enabled   notifications status
     */
    public static void UpdateRegistrationToken(int  senderSROID, final String token, int enabled)
    {
        // Both methods post APP, TOKEN and STATUS to the same endpoint; the only difference
        // between the two requests is the UPDATE parameter that UpdateRegistrationStatus adds.
        LoadFromNet ld = new LoadFromNet("https://push.example/notifications/Android.aspx");
        ld.AddParam("APP", senderSROID);
        ld.AddParam("TOKEN", token);
        ld.AddParam("STATUS", enabled);
        ld.loadData();
    }

    /**
     * Sends notifications enabling/disabling data to the notification server
     *
     * @param senderSROID   application identifier
     * @param token registration identifier
     * @param enabled   notifications status
     */
    public static void UpdateRegistrationStatus(int  senderSROID, final String token, int enabled)
    {
        LoadFromNet ld = new LoadFromNet("https://push.example/notifications/Android.aspx");
        ld.AddParam("APP", senderSROID);
        ld.AddParam("TOKEN", token);
        ld.AddParam("STATUS", enabled);
        // UPDATE=1 is the only thing that sets this request apart from the one sent by
        // UpdateRegistrationToken.
        ld.AddParam("UPDATE", "1");
        ld.loadData();
    }
}
