// Stand-in for the MoPub SDK's MoPubInterstitial. No ad is ever loaded: isReady() is always
// false, so callers take their no-ad path at once and the listener is never called.
package com.mopub.mobileads;

import android.app.Activity;

/**
 * An interstitial that never becomes ready.
 */
public class MoPubInterstitial {

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Shows nothing, as no ad is ever ready.
     */
    public void show() {
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
