// Stand-in for the StartApp SDK's StartAppAd. No ad is ever loaded, so there is no state to
// save or restore.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public enum AdMode {
        OFFERWALL, FULLPAGE
    }
}
