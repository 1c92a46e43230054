// Stand-in for the ad helper library's AdsManager (interstitials and click counting).
// No ad service is reached: no ad is ever ready.
package com.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mopub.mobileads.MoPubInterstitial;

/**
 * One shared instance; every request returns at once without showing anything.
 */
public class AdsManager {

    private static final String TAG = "AdsManager";

    private static AdsManager instance;

    private AdsManager() {
    }

    public static synchronized AdsManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    /**
     * Returns an interstitial that is never ready.
     */
    public MoPubInterstitial getInterstitial(Activity activity) {
        return new MoPubInterstitial(activity);
    }

    public void showAd(Activity activity) {
    }

    public static void registerClick() {
        Log.i(TAG, "click");
    }
}
