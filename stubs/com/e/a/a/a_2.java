// Stand-in for the analytics tracker StartFragment creates. Tracking goes to android.util.Log
// instead of an analytics service.
package com.e.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {

    private static final String TAG = "AnalyticsTracker";

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /**
     * Starts tracking.
     */
    public void a() {
        Log.i(TAG, "tracking started for " + context.getPackageName());
    }
}
