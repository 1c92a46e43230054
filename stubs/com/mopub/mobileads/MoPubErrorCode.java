// Stand-in for the MoPub SDK's MoPubErrorCode. Callers only name the type (in a listener
// signature), and the stand-in interstitial never reports an error.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
