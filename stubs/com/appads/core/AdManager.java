// Stand-in for the appads library's AdManager (interstitials, click counting, StartApp ads).
// No ad service is reached: no ad is ever ready and nothing is shown.
package com.appads.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * One shared instance; every request returns at once without showing anything.
 */
public class AdManager {

    private static final String TAG = "AdManager";

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Returns an interstitial that is never ready.
     */
    public MoPubInterstitial loadInterstitial(Activity activity) {
        return new MoPubInterstitial(activity);
    }

    public static void countClick() {
        Log.i(TAG, "click");
    }

    public void showStartAppAd(StartAppAd startAppAd, StartAppAd.AdMode mode) {
    }
}
