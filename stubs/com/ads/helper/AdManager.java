// Stand-in for the ad helper library's AdManager (splash, banner and interstitial ads).
// No ad service is reached: no ad is ever ready and the splash and banner show nothing.
package com.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.ads.splash.SplashConfig;

/**
 * One shared instance; every request returns at once without showing anything.
 */
public class AdManager {

    private static AdManager instance;

    private AdManager() {
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    /**
     * No splash is shown, so the activity goes on at once.
     */
    public void showSplash(Activity activity, Bundle savedInstanceState, boolean showOnReturn, SplashConfig.Orientation orientation) {
    }

    /**
     * Returns an interstitial that is never ready.
     */
    public MoPubInterstitial getInterstitial(Activity activity) {
        return new MoPubInterstitial(activity);
    }

    /**
     * Leaves the container as it is: there is no banner to put in it.
     */
    public void showBanner(Context context, ViewGroup container) {
    }

    public void showAd(Activity activity) {
    }
}
