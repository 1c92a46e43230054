// Stand-in for the ad helper library's EventLogger (analytics events).
// Events go to android.util.Log instead of an analytics service.
package com.ads.helper;

import android.content.Context;
import android.util.Log;

/**
 * One shared instance that writes each event to the log.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";

    private static EventLogger instance;

    protected EventLogger() {
    }

    public static synchronized EventLogger getInstance(Context context) {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
